package pl.dorlelor.square.ui.widget.offer

import androidx.compose.ui.unit.dp

/**
 * This holder is public, unlike most of the others. Its height of 120 matches HeaderLargeDimens.
 */
object OfferDimens {
    val height = 120.dp
}
