/*
 * Checks how CaptureController turns CameraView dispatches into callback calls, which are recorded
 * in order in one list. A result with data gives onImage with metadata made from the view size,
 * the latest rotation, the view's facing and the result info. Null data gives a
 * NoContentException. Torch switching reaches the view's torchMode.
 */
package app.camera.capture

import app.model.image.ImageMetadata
import app.translate.camera.engine.CameraResult
import app.translate.camera.engine.options.TorchMode
import com.talpa.translate.camera.view.CameraView
import com.talpa.translate.ocr.exception.NoContentException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class CaptureControllerTest {
    private val calls = mutableListOf<Any>()
    private val camera = CameraView(RuntimeEnvironment.getApplication()).apply {
        layout(0, 0, 640, 480)
        // A facing of 1 shows that the metadata takes its facing from the view.
        facing = 1
    }
    private val controller = CaptureController().apply {
        setCamera(camera)
        callback = object : CaptureCallback {
            override fun onImage(data: ByteArray, metadata: ImageMetadata) { calls += data to metadata }
            override fun onError(exception: Exception) { calls += exception }
            override fun onRotation(rotation: Int) { calls += rotation }
        }
    }

    @Test
    fun capture() {
        val data = byteArrayOf(1, 2)
        camera.dispatchRotation(90)
        camera.dispatchResult(CameraResult(data, "a"))
        camera.dispatchRotation(0)
        camera.dispatchResult(CameraResult(data, null))
        camera.dispatchResult(CameraResult(null, null))
        // At rotation 90 the 640x480 view gives width 480 and height 640, so the sides are
        // swapped.
        assertEquals(data to ImageMetadata(480, 640, 90, 1, "a"), calls[0])
        // At rotation 0 the sides stay 640x480, and a null info passes through unchanged.
        assertEquals(data to ImageMetadata(640, 480, 0, 1, null), calls[1])
        // A size of 3 shows that dispatchRotation itself never calls onRotation.
        assertTrue(calls[2] is NoContentException && calls.size == 3)
    }

    @Test
    fun torch() {
        camera.dispatchRotation(90)
        controller.setTorchEnabled(true)
        assertEquals(TorchMode.TORCH, camera.torchMode)
        controller.setTorchEnabled(false)
        assertEquals(TorchMode.OFF, camera.torchMode)
        // Each setTorchEnabled call reports the last dispatched rotation through onRotation, which
        // gives one 90 per call.
        assertEquals(listOf(90, 90), calls)
    }
}
