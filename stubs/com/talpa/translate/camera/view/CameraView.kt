// Stand-in for the camera device's view; the device calls dispatchResult and dispatchRotation.
package com.talpa.translate.camera.view

import android.content.Context
import android.view.View
import app.translate.camera.engine.*
import app.translate.camera.engine.options.TorchMode

class CameraView(context: Context) : View(context) {
    var facing = 0
    var torchMode = TorchMode.OFF
        private set
    private val listeners = mutableListOf<CameraListener>()

    fun set(mode: TorchMode) { torchMode = mode }

    fun addCameraListener(listener: CameraListener) { listeners += listener }

    fun dispatchResult(result: CameraResult) = listeners.forEach { it.onResult(result) }

    fun dispatchRotation(rotation: Int) = listeners.forEach { it.onRotation(rotation) }
}
