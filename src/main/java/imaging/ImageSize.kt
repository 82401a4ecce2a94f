/*
 * Width and height in pixels of a picked photo, handed to PhotoOcrResultHandler so that the overlay
 * scales the recognized line boxes from that image's pixel space.
 */
package imaging

data class ImageSize(val width: Int, val height: Int)
