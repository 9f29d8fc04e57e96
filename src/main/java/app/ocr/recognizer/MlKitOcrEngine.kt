/*
 * Runs ML Kit text recognition on a bitmap and turns the detected text blocks into an OcrResult
 * whose boxes are clamped to the image. The translation params must be set first, because the
 * metadata getter reads them for the rotation and the image bounds. recognize suspends on the
 * recognizer task through a continuation, and either the success listener or the failure listener
 * resumes it. The last result is kept for getOcrResult.
 */
package app.ocr.recognizer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import app.model.image.ImageMetadata
import app.ocr.recognizer.params.TranslationParams
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.photo.translation.R
import com.talpa.translate.ocr.exception.NoContentException
import com.talpa.translate.ocr.result.Block
import com.talpa.translate.ocr.result.OcrResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class MlKitOcrEngine(val context: Context) : OcrEngine {

    private var ocrResult: OcrResult? = null
    private val recognizer by lazy { TextRecognition.getClient() }
    /**
     * Read by the metadata getter, so reading metadata or calling recognize before setTransParams
     * throws.
     */
    private lateinit var mTransParams: TranslationParams
    override val metadata: ImageMetadata?
        get() = mTransParams.metadata

    override fun setTransParams(transParams: TranslationParams) {
        this.mTransParams = transParams
    }


    /**
     * Suspends until one listener resumes the continuation, so recognizer failures are thrown from
     * recognize.
     */
    private suspend fun recognizeText(image: InputImage) = suspendCoroutine<Text> {
        recognizer.process(image)
            .addOnSuccessListener(TextSuccessListener(it, this, image))
            .addOnFailureListener (TextFailureListener(it))
    }

    class TextSuccessListener(
        private val continuation: Continuation<Text>,
        private val engine: MlKitOcrEngine,
        image: InputImage
    ) : OnSuccessListener<Text> {
        override fun onSuccess(text: Text) {
            // An empty recognition is treated as a failure, so recognize throws NoContentException
            // with a localized message instead of returning an empty result.
            if (text.textBlocks.isEmpty()) {
                Log.d("ocr_translate", "success with no content")
                continuation.resumeWithException(
                    NoContentException(engine.context.getString(R.string.no_content_identified))
                )
            } else {
                Log.d("ocr_translate", "success with text blocks, size:" + text.textBlocks.size)
                continuation.resume(text)
            }
        }
    }

    class TextFailureListener(
        private val continuation: Continuation<Text>
    ) : OnFailureListener {

        override fun onFailure(exception: Exception) {
            Log.d("ocr_translate", "detect vision image fail", exception)
            continuation.resumeWithException(exception)
        }
    }

    override suspend fun recognize(bitmap: Bitmap): OcrResult? {
        Log.d("Recognizer", "start firebase ocr")

        // Without metadata no recognition runs, and this empty result is not cached.
        val param = metadata ?: return OcrResult(emptyList())

        val image = InputImage.fromBitmap(bitmap, param.rotation)
        val text = recognizeText(image)

        val blocks = text.textBlocks.mapNotNull { block ->
            val rect = block.boundingBox ?: return@mapNotNull null
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom

            // Keep the box inside the image bounds
            if (right >= param.width) rect.right = param.width - 1
            if (bottom >= param.height) rect.bottom = param.height - 1
            if (left <= 0) rect.left = 1
            if (top <= 0) rect.top = 1

            // Boxes that collapse after clamping are dropped; for example, left 150 and right 160
            // with width 100 become left 150 and right 99.
            if (rect.width() <= 0 || rect.height() <= 0) return@mapNotNull null
            // Newlines become spaces, and the block gets its own copy of the clamped box.
            Block(block.text.replace("\\n".toRegex(), " "), Rect(rect))
        }

        return OcrResult(blocks).also { ocrResult = it }
    }

    /**
     * Null until a recognize call that had metadata completes.
     */
    override fun getOcrResult() = ocrResult
}
