package pl.dorlelor.square.app.widget

/**
 * By default position is at the end, the length of segmentedText.text.
 */
data class TextValue(
    val segmentedText: RichText,
    val position: Int = segmentedText.text.length,
)
