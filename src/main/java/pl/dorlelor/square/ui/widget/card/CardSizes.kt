package pl.dorlelor.square.ui.widget.card

import androidx.compose.ui.unit.dp

/**
 * Card constants: taking the 39 image height from the 61 card height leaves 22 for the rest of the
 * card.
 */
object CardSizes {
    val cardPadding = 25.dp
    val cardSpacing = 10.dp
    val cardImageHeight = 39.dp
    val cardHeight = 61.dp
    // The card image lying in a row (dropdown, accordion): as wide as the card row is high.
    val cardImageWidth = cardHeight
    val imageWidth = cardImageWidth
    val imageHeight = cardImageHeight
}
