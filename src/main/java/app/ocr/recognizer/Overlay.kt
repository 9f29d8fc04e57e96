/*
 * A marker interface with no members, implemented by overlay views.
 */
package app.ocr.recognizer

interface Overlay
