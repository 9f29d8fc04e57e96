/*
 * Registers a listener on a CameraView and forwards each captured image to the callback. The image
 * goes with ImageMetadata built from the view size and the last rotation the camera reported.
 * setCamera must run before setTorchEnabled, because both read the lateinit camera.
 */
package app.camera.capture

import app.model.image.ImageMetadata
import app.translate.camera.engine.CameraListener
import app.translate.camera.engine.CameraResult
import app.translate.camera.engine.options.TorchMode
import com.talpa.translate.camera.view.CameraView
import com.talpa.translate.ocr.exception.NoContentException

/**
 * Use camera to capture image
 */
internal class CaptureController() {
    var callback: CaptureCallback? = null

    private lateinit var mCamera: CameraView
    private var rotation = 0

    inner class CameraCallback : CameraListener() {
        private val controller = this@CaptureController
        private val camera get() = controller.mCamera

        override fun onResult(result: CameraResult) {
            result.data?.let {
                // Reducing modulo 360 maps 450 to 90, so the swap below still applies.
                val orientation = controller.rotation % 360
                var height = camera.height
                var width = camera.width
                // Sideways orientation: swap the view's width and height
                if (orientation == 90 || orientation == 270) {
                    val temp = height
                    height = width
                    width = temp
                }
                // For example, rotation 90 on a 1080x1920 view gives width 1920 and height 1080;
                // the metadata keeps the unreduced rotation.
                val metadata = ImageMetadata(
                    width, height, controller.rotation,
                    controller.mCamera.facing,
                    result.info
                )
                controller.callback?.onImage(it, metadata)
            } ?: run {
                // A result without data reaches the callback as a NoContentException instead of an
                // image.
                controller.callback?.onError(NoContentException())
            }
        }

        override fun onRotation(rotation: Int) {
            // This value is only stored here; it is used when the next result arrives.
            controller.rotation = rotation
        }
    }

    fun setCamera(camera: CameraView) {
        mCamera = camera
        camera.addCameraListener(CameraCallback())
    }

    fun setTorchEnabled(enabled: Boolean) {
        val type = if (enabled) TorchMode.TORCH else TorchMode.OFF
        mCamera.set(type)
        callback?.onRotation(rotation)
    }
}
