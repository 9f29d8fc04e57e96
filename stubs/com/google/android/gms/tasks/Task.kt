// Stand-in for Play services' Task: complete when made, it calls its listeners at once.
package com.google.android.gms.tasks

class Task<T>(private val result: Result<T>) {
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { result.onSuccess(listener::onSuccess) }

    fun addOnFailureListener(listener: OnFailureListener) = apply { result.onFailure { listener.onFailure(it as Exception) } }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
