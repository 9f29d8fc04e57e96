/*
 * Declares work on one held bitmap: set or clear it, fetch it for given rectangles, mask
 * rectangles and expose an overlay.
 */
package app.ocr.recognizer

import android.graphics.Bitmap
import android.graphics.Rect

interface ImageProcessor {
    fun setBitmap(bitmap: Bitmap)
    fun clear()
    fun getBitmap(rects: Array<Rect>): Bitmap?
    fun getOverlay(): Overlay
    fun createMask(rects: Array<Rect>): IntArray
}
