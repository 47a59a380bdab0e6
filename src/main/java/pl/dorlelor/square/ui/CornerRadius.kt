package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ScreenState

/**
 * The when has no else, so a new state needs its own spacing here.
 */
@Composable
fun ScreenState.dp(): Dp =
    when (this) {
        ScreenState.Idle -> Spacing.mediumSpacing
        ScreenState.Loading -> Spacing.smallSpacing
        ScreenState.Failed -> 0.dp
    }

/**
 * Corner radii of cards and fields: medium is the cards' 8dp.
 */
object CornerRadius {
    val base = 4.dp
    val regular = Spacing.cornerRadius
    val medium = Spacing.cornerRadius
    val large = 16.dp
}

/** [CornerRadius] under the name the ATM dashboard's place sheet reads its top corners by. */
typealias CornerRadii = CornerRadius
