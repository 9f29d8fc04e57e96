/*
 * Checks BitmapProcessor on a 4x3 bitmap. getBitmap with no rectangles gives an equal but separate
 * copy, and createMask gives one opaque black value per rectangle, even over a red pixel. After
 * clear there is no bitmap.
 */
package app.ocr.recognizer

import android.graphics.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class BitmapProcessorTest {
    @Test
    fun process() {
        val processor = BitmapProcessor(RuntimeEnvironment.getApplication())
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { setPixel(1, 1, Color.RED) }
        processor.setBitmap(bitmap)
        val copy = processor.getBitmap(emptyArray())!!
        assertNotSame(bitmap, copy)
        assertTrue(bitmap.sameAs(copy))
        // 0xFF000000 is a Long literal, and toInt wraps it to the opaque black int.
        val black = 0xFF000000.toInt()
        assertArrayEquals(intArrayOf(black, black), processor.createMask(arrayOf(Rect(), Rect(1, 1, 2, 2))))
        assertEquals(0, processor.createMask(emptyArray()).size)
        processor.clear()
        assertNull(processor.getBitmap(emptyArray()))
    }
}
