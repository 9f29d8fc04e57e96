/*
 * A plain Android View that adds only the Overlay marker.
 */
package app.ocr.recognizer.overlay

import android.content.Context
import android.view.View
import app.ocr.recognizer.Overlay

class OverlayView(context: Context) : View(context), Overlay
