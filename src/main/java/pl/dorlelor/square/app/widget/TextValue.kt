package pl.dorlelor.square.app.widget

/**
 * By default position is at the end, the length of segmentedText.items.
 */
data class TextValue(
    val segmentedText: RichText,
    val position: Int = segmentedText.items.length,
)
