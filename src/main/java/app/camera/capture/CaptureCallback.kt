/*
 * Receives captured image bytes with their metadata, capture errors and rotation updates.
 */
package app.camera.capture

import app.model.image.ImageMetadata

interface CaptureCallback {
    fun onImage(data: ByteArray, metadata: ImageMetadata)
    fun onError(exception: Exception)
    fun onRotation(rotation: Int)
}
