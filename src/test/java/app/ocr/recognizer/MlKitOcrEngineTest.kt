/*
 * Tests MlKitOcrEngine against TextRecognition, which answers each bitmap from its shared texts
 * map. The helper sets params and then runs recognize through startCoroutine. The Task used calls
 * its listeners at once, so the result is captured before startCoroutine returns. The cases cover
 * clipping and dropping boxes, joining lines, failures that keep the last good result, and null
 * metadata.
 */
package app.ocr.recognizer

import android.graphics.*
import app.model.image.ImageMetadata
import app.ocr.recognizer.params.TranslationParams
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.Text.TextBlock
import com.google.mlkit.vision.text.TextRecognition.texts
import com.talpa.translate.ocr.exception.NoContentException
import com.talpa.translate.ocr.result.*
import kotlin.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MlKitOcrEngineTest {
    private val bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
    private val engine = MlKitOcrEngine(RuntimeEnvironment.getApplication())

    private fun recognize(metadata: ImageMetadata? = ImageMetadata(100, 50, 0, 0, null)): Result<OcrResult?> {
        engine.setTransParams(TranslationParams(metadata))
        var result: Result<OcrResult?>? = null
        suspend { engine.recognize(bitmap) }.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        // The !! relies on that synchronous completion, because a coroutine still suspended would
        // leave result null.
        return result!!
    }

    @Test
    fun recognizesText() {
        texts[bitmap] = Text(listOf(
            TextBlock("hello\nworld", Rect(0, 10, 150, 80)),
            TextBlock("inside", Rect(20, 20, 40, 30)),
            TextBlock("outside", Rect(200, 10, 250, 20)),
            TextBlock("no box", null)
        ))
        val result = recognize().getOrThrow()
        // "hello\nworld" becomes "hello world". Its box 0,10,150,80 is clipped to 1,10,99,49
        // inside the 100x50 image. The box outside the image and the block without a box are
        // dropped.
        assertEquals(OcrResult(listOf(Block("hello world", Rect(1, 10, 99, 49)), Block("inside", Rect(20, 20, 40, 30)))), result)
        assertSame(result, engine.getOcrResult())
    }

    @Test
    fun failuresKeepTheLastResult() {
        texts[bitmap] = Text(listOf(TextBlock("a", Rect(1, 1, 5, 5))))
        val last = recognize().getOrThrow()
        texts[bitmap] = Text(emptyList())
        val noContent = recognize().exceptionOrNull()!!
        assertTrue(noContent is NoContentException)
        assertEquals("No content identified", noContent.message)
        texts.remove(bitmap)
        // With no entry for the bitmap, error() in the recognizer fails with
        // IllegalStateException.
        assertTrue(recognize().exceptionOrNull() is IllegalStateException)
        // Neither failure replaced the stored result.
        assertSame(last, engine.getOcrResult())
        // Null metadata gives an empty result rather than an error.
        assertEquals(OcrResult(emptyList()), recognize(null).getOrThrow())
    }
}
