/*
 * Carries optional image metadata into an engine's setTransParams.
 */
package app.ocr.recognizer.params

import app.model.image.ImageMetadata

class TranslationParams(val metadata: ImageMetadata?)
