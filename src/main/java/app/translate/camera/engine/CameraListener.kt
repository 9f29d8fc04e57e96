/*
 * Callbacks from a camera view: capture results with raw bytes and info, and rotation changes.
 */
package app.translate.camera.engine

abstract class CameraListener {
    abstract fun onResult(result: CameraResult)
    abstract fun onRotation(rotation: Int)
}

class CameraResult(val data: ByteArray?, val info: String?)
