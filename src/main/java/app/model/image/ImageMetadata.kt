/*
 * Holds one captured image's size, rotation, facing and optional info.
 */
package app.model.image

data class ImageMetadata(
    val width: Int,
    val height: Int,
    val rotation: Int,
    val facing: Int,
    val info: String?
)
