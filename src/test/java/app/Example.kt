/*
 * Runs the capture and OCR flow end to end under Robolectric and prints what happens instead of
 * asserting it. Dispatches from a CameraView reach a CaptureController, and its callback hands
 * each image's metadata to an MlKitOcrEngine. The recognizer returns blocks preset for one bitmap,
 * and the rectangles of the kept blocks then feed a BitmapProcessor mask.
 */
package app

import android.graphics.*
import app.camera.capture.*
import app.model.image.ImageMetadata
import app.ocr.recognizer.*
import app.ocr.recognizer.params.TranslationParams
import app.translate.camera.engine.CameraResult
import com.google.mlkit.vision.text.*
import com.talpa.translate.camera.view.CameraView
import kotlin.coroutines.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        // The 640x480 layout is the view size the controller reports as image width and height.
        val camera = CameraView(context).apply { layout(0, 0, 640, 480) }
        val engine = MlKitOcrEngine(context)
        CaptureController().apply {
            setCamera(camera)
            callback = object : CaptureCallback {
                override fun onImage(data: ByteArray, metadata: ImageMetadata) {
                    println("image: ${data.size} bytes, $metadata")
                    // This metadata is what the engine later works with. MlKitOcrEngineTest shows
                    // that null metadata gives an empty result.
                    engine.setTransParams(TranslationParams(metadata))
                }
                override fun onError(exception: Exception) = println("error: $exception")
                // setTorchEnabled triggers this (see CaptureControllerTest), so it prints twice,
                // before any rotation is dispatched here.
                override fun onRotation(rotation: Int) = println("torch: ${camera.torchMode}, onRotation($rotation)")
            }
            setTorchEnabled(true)
            setTorchEnabled(false)
        }
        // The rotation is dispatched first so that the following result's metadata carries 90.
        camera.dispatchRotation(90)
        camera.dispatchResult(CameraResult(ByteArray(4), "back"))
        // Null data goes to onError as a NoContentException, not to onImage.
        camera.dispatchResult(CameraResult(null, null))

        val bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        TextRecognition.texts[bitmap] = Text(listOf(
            Text.TextBlock("Hello\nworld", Rect(10, 10, 300, 80)),
            Text.TextBlock("Exit", Rect(400, 600, 520, 700))
        ))
        // The Task used here calls its listeners at once, so the coroutine finishes inside
        // startCoroutine and getOcrResult below already holds a result.
        suspend { engine.recognize(bitmap) }.startCoroutine(Continuation(EmptyCoroutineContext) { println("text: $it") })

        val processor = BitmapProcessor(context)
        processor.setBitmap(bitmap)
        // Only blocks kept by the engine appear here, so the mask input may be shorter than the
        // two blocks given.
        val rects = engine.getOcrResult()!!.blocks.map { it.rect }.toTypedArray()
        // createMask returns one value per rectangle, and these values are printed in hex.
        println("mask: ${processor.createMask(rects).map(Integer::toHexString)}")
    }
}
