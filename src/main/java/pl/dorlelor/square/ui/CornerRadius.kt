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
        ScreenState.Idle -> Spacing.instance.mediumSpacing
        ScreenState.Loading -> Spacing.instance.smallSpacing
        ScreenState.Failed -> 0.dp
    }
