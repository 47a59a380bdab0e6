/*
 * Shows a PercentageView inside Compose. Each update reads the progress lambda and truncates the
 * value to an Int, so 42.9 is shown as 42.
 */
package pl.dorlelor.square.ui.view.verification

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun VerificationProgress(
    modifier: Modifier = Modifier,
    progressFromZeroTo100: () -> Float,
) {
    AndroidView(
        factory = ArrowViewFactory,
        modifier = modifier,
        update = {
            it.setPercentage(progressFromZeroTo100().toInt())
        }
    )
}
