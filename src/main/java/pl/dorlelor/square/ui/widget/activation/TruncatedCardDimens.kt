package pl.dorlelor.square.ui.widget.activation

/**
 * Sizes of the truncated screen card: the activation widget's [ActivationSizes] under the names
 * TruncatedScreenCard reads (a portrait card 118 dp wide, 152 dp tall with its main content and
 * 54 dp with the top content alone, 25 dp below the strip's top, corners of 15 dp).
 */
internal object TruncatedCardDimens {
    val topPadding = ActivationSizes.padding
    val width = ActivationSizes.mediumWidth
    val expandedHeight = ActivationSizes.largeWidth
    val collapsedHeight = ActivationSizes.smallHeight
    val cornerRadius = ActivationSizes.iconSize
}
