/*
 * Renders a countdown timer model as a column: a horizontal progress bar, a small gap, then a row
 * of description text. The bar's status and value and both texts are read through the project's
 * collectAsState helper each time the widget composes. An optional second text follows the
 * description at the row's end. The private extension properties at the bottom give the model's
 * fields the names the widget uses.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.progress.linearAppProgress
import pl.dorlelor.square.ui.widget.progress.ProgressState

@Composable
fun CountdownTimerModel.Widget(
    modifier: Modifier = Modifier,
) {
    // Both parts use the same full base padding at each side, so the bar and the text row line up
    // at their edges.
    Column(modifier = modifier) {

        // START:: Progress
        linearAppProgress(
            state = ProgressState.Progress(
                status = progress.status.collectAsState().value,
                value = progress.value.collectAsState().value.toFloat()
            ),
            modifier = Modifier
                .padding(start = getPadding().base.full, end = getPadding().base.full),
            height = 8.dp,
        )
        // END:: Progress

        Spacer(modifier = Modifier.height(getPadding().base.tight))

        // START:: Description
        Row(
            modifier = Modifier
                .padding(horizontal = getPadding().base.full)
        ) {
            // Weight 1f gives the description all width the trailing text leaves, which pushes
            // that text to the row's right end.
            SegmentedText(
                text = description.collectAsState().value,
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.bodySmall
            )

            // A null additional description draws nothing, so the description fills the whole row.
            additionalDescription.collectAsState().value?.let {
                SegmentedText(
                    text = it,
                    style = AppTheme.typography.bodySmall,
                )
            }
        }
        // END:: Description
    }
}

// The model's progress and texts under the names the widget reads.
private val CountdownTimerModel.progress get() = progressModel
/**
 * The bar takes a Float, so this value is converted with toFloat before being handed to
 * ProgressState.Progress.
 */
private val ProgressModel.value get() = progressValue
private val CountdownTimerModel.description get() = progressDescription
private val CountdownTimerModel.additionalDescription get() = progressAdditionalDescription
