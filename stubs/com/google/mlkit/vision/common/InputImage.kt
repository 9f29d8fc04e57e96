// Stand-in for ML Kit's InputImage: it keeps the bitmap for TextRecognizer.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmap: Bitmap) {
    companion object {
        fun fromBitmap(bitmap: Bitmap, rotation: Int): InputImage {
            require(rotation in intArrayOf(0, 90, 180, 270))
            return InputImage(bitmap)
        }
    }
}
