/*
 * Every pair of swipe states gets the same fixed-distance threshold,
 * EchoViewDimens.swipeThreshold.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FixedThreshold

@OptIn(ExperimentalMaterialApi::class)
internal val thresholdFactory = { _: SwipeState, _: SwipeState ->
    FixedThreshold(EchoViewDimens.swipeThreshold)
}
