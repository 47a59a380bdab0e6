/*
 * Shows a progress bar filled from the model's current progress value, with the available-funds
 * amount below it on the left and the repaid amount on the right, each optionally topped by a
 * caption label. A separate loading composable draws shimmer blocks in the same
 * bar-then-two-columns layout inside a ScreenComponent. The two composables share no state.
 */
package pl.dorlelor.square.ui.widget.credit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.credit.presentation.RepaymentProgressModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.LoadingDimens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.progress.linearAppProgress
import pl.dorlelor.square.ui.widget.progress.ProgressState

@Composable
fun RepaymentProgress(
    model: RepaymentProgressModel){
    // Keyed on the model, so the progress state is rebuilt only when an unequal model arrives and
    // is reused across recompositions with the same model; the value is converted to Float and
    // passed on without clamping.
    val progressState = remember(model) { ProgressState.Progress(model.progress.progressValue.current.toFloat()) }

    Column {
        linearAppProgress(
            state = progressState
        )
        // The same vertical spacing token is used in the loading layout, so both versions line up.
        Spacer(modifier = Modifier.height(appDimensions().spacing.vertical))
        Row {
            // Both columns take weight 1f, so each gets exactly half of the row width whatever the
            // text lengths.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // A null caption skips only the label; the amount below is always drawn.
                model.availableFunds.caption.let { label ->
            if (label != null) {
                    SegmentedText(
                        text = label,
                        style = AppTheme.typography.label
                    )
            }
        }
                // The title uses SegmentedText's default style, set apart from the caption's label
                // style.
                SegmentedText(text = model.availableFunds.title)
            }
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // Same rule as the left column: no caption means the repaid amount stands alone,
                // aligned to the end.
                model.repaid.caption.let { label ->
            if (label != null) {
                    SegmentedText(
                        text = label,
                        style = AppTheme.typography.label
                    )
            }
        }
                SegmentedText(text = model.repaid.title)
            }
        }
    }
}

@Composable
fun RepaymentProgressLoading(
){
    // Shimmer placeholders shaped like the progress bar and the two amount columns
    ScreenComponent {
        Column {
            // Stands in for the progress bar: full width at a fixed placeholder height.
            Shimmer(Modifier.fillMaxWidth().requiredHeight(LoadingDimens.barHeight))
            Spacer(modifier = Modifier.height(appDimensions().spacing.vertical))
            // SpaceBetween pushes the two fixed 120 dp blocks to the start and end edges, matching
            // the start and end alignment of the amount columns.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Shimmer(Modifier.width(120.dp).requiredHeight(LoadingDimens.blockHeight))
                Shimmer(Modifier.width(120.dp).requiredHeight(LoadingDimens.blockHeight))
            }
        }
    }

}
