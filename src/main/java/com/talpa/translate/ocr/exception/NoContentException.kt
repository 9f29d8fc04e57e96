/*
 * An exception with an optional message, raised for empty capture data or when no text is
 * recognized.
 */
package com.talpa.translate.ocr.exception

class NoContentException(message: String? = null) : Exception(message)
