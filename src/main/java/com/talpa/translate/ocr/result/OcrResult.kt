/*
 * Recognized text as blocks, each holding its text and bounding rectangle.
 */
package com.talpa.translate.ocr.result

import android.graphics.Rect

data class Block(val text: String, val rect: Rect)

data class OcrResult(val blocks: List<Block>)
