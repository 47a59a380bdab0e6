package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.ui.unit.dp

/**
 * Holds shared sizes of the onboarding popup.
 */
internal object OnboardingDimens {
    /**
     * Same value, 40, as LoginDimens.logoSize, but kept separate, so changing one leaves the other
     * alone.
     */
    val iconSize = 40.dp
    val buttonHeight = 50.dp
    val cornerRadius = 8.dp
    val counterSize = 24.dp
}
