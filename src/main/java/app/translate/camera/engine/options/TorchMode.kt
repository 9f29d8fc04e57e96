/*
 * The two torch states a camera view can take.
 */
package app.translate.camera.engine.options

enum class TorchMode { OFF, TORCH }
