package pl.dorlelor.square.ui.widget.card.insurance

import androidx.compose.ui.unit.dp

/**
 * Insurance card icon is 30 and text size is 24. The icon plus the spacing of 4 takes up 34.
 */
object InsuranceCardSizes {
    val insuranceIconSize = 30.dp
    val insuranceTextSize = 24.dp
    val insuranceSpacing = 4.dp
}
