// Stand-in for ML Kit text recognition (device only): it answers a bitmap with the text in `texts`.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

object TextRecognition {
    val texts: MutableMap<Bitmap, Text> = HashMap()

    fun getClient() = TextRecognizer()
}

class TextRecognizer {
    fun process(image: InputImage): Task<Text> = Task(runCatching {
        TextRecognition.texts[image.bitmap] ?: error("No text given for the bitmap")
    })
}

class Text(val textBlocks: List<TextBlock>) {
    class TextBlock(val text: String, val boundingBox: Rect?)
}
