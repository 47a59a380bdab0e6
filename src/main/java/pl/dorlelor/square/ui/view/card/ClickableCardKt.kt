/*
 * Wraps a Material Card so that a click runs onCardClick and then ignores further clicks for
 * resetDelay milliseconds. A remembered flag acts as the gate. A coroutine from the composition's
 * scope waits out the delay and then reopens it.
 */
package pl.dorlelor.square.ui.view.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.Spacing

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClickableCard(
    modifier: Modifier = Modifier,
    border: BorderStroke? = null,
    backgroundColor: Color = AppTheme2.colors.card.background,
    elevation: Dp = ElevationTokens.cardElevation,
    shape: Shape = RoundedCornerShape(Spacing.mediumSpacing),
    resetDelay: Long = 300,
    onCardClick: () -> Unit,
    content: @Composable (() -> Unit),
) {
    // Remembered without a key, so the gate keeps its value across recompositions.
    val isClickable       = remember { mutableStateOf(true) }
    // This scope is cancelled when the card leaves composition, and a pending reopen is then
    // dropped.
    val coroutineScope    = rememberCoroutineScope()

    Card(
        onClick = {
            // Ignore further clicks until the reset delay has passed
            if (isClickable.value) {
                // The gate closes before the callback runs, so a tap that lands while onCardClick
                // is running is dropped as well.
                isClickable.value = false
                onCardClick()
                coroutineScope.launch {
                    // With the default of 300, a tap at 0 ms reopens the gate at about 300 ms, and
                    // a tap at 100 ms is ignored.
                    kotlinx.coroutines.delay(resetDelay)
                    isClickable.value = true
                }
            }
        },
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        border = border,
        elevation = elevation,
        content = content
    )
}
