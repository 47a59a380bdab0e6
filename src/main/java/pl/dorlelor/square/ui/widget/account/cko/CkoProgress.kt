package pl.dorlelor.square.ui.widget.account.cko

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.progress.linearAppProgress
import pl.dorlelor.square.ui.widget.progress.ProgressState

/**
 * The savings goal progress: the caller's content on top, the bar in the given state, then the
 * starting amount on the left and the goal amount on the right.
 */
@Composable
fun CkoLinearProgress(
    trackState: ProgressState,
    initialAmount: RichText,
    goalAmount: RichText,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        content()
        Spacer(Modifier.height(getPadding().spacing.small))
        linearAppProgress(trackState, Modifier.fillMaxWidth())
        Spacer(Modifier.height(getPadding().spacing.small))
        Row(Modifier.fillMaxWidth()) {
            SegmentedText(text = initialAmount, style = AppTheme.typography.t2)
            Spacer(Modifier.weight(1f))
            SegmentedText(text = goalAmount, style = AppTheme.typography.t2)
        }
    }
}

/**
 * Title of a goal that is not reached yet, or was exceeded.
 */
@Composable
fun CkoContent(title: RichText) {
    SegmentedText(text = title, style = AppTheme.typography.title)
}

/**
 * Title of a goal on its way or reached, in the success colour.
 */
@Composable
fun CompletedCkoContent(title: RichText) {
    SegmentedText(text = title, color = AppTheme2.colors.palette.success, style = AppTheme.typography.title)
}
