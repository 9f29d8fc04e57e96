package app.ocr.recognizer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import app.ocr.recognizer.overlay.OverlayView

class BitmapProcessor(context: Context) : ImageProcessor {
    private var bitmap: Bitmap? = null
    private val overlay = OverlayView(context)

    override fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap.copy(bitmap.config!!, false)
    }

    override fun clear() {
        bitmap = null
    }

    /**
     * The rects are ignored, and this is null until setBitmap runs and again after clear.
     */
    override fun getBitmap(rects: Array<Rect>): Bitmap?  = bitmap

    override fun getOverlay(): Overlay = overlay

    // One opaque black value per rect
    override fun createMask(rects: Array<Rect>): IntArray {
        // Empty rects give an empty mask.
        return IntArray(rects.size) { Color.BLACK }
    }
}
