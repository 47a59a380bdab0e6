/*
 * Draws the benefits program's loading state as a full-column skeleton filled with the program's
 * skeleton content.
 */
package pl.dorlelor.square.ui.screen.benefitsprogram

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun BenefitsProgramLoading(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier passes straight through to the skeleton.
    fullColumnSkeleton(modifier = modifier, content = BenefitsProgramComposables.skeletonContent)
}
