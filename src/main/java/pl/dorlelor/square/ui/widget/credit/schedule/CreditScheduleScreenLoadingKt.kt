/*
 * Shows the credit schedule's loading state as a fullColumnSkeleton with empty content.
 */
package pl.dorlelor.square.ui.widget.credit.schedule

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
internal fun CreditScheduleScreenLoading() {
    fullColumnSkeleton(
        content = { }
    )
}
