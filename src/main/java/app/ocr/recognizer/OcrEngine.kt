/*
 * Declares a suspending text recognizer for bitmaps. It is configured through translation params,
 * exposes image metadata and keeps a last result to read afterwards.
 */
package app.ocr.recognizer

import android.graphics.Bitmap
import app.model.image.ImageMetadata
import app.ocr.recognizer.params.TranslationParams
import com.talpa.translate.ocr.result.OcrResult

interface OcrEngine {
    val metadata: ImageMetadata?
    fun setTransParams(transParams: TranslationParams)
    suspend fun recognize(bitmap: Bitmap): OcrResult?
    fun getOcrResult(): OcrResult?
}
