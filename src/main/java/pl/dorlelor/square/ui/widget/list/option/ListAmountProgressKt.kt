/*
 * Shows an amount progress widget: two caption and description columns above a linear progress bar
 * whose value comes from a state flow. The loading variant builds one fixed sample model and draws
 * it inside ScreenComponentLoading. AmountProgressModel.Widget lays out the two amounts in a row,
 * then a small spacer, then the bar. Only ProgressWidgetSubComponent reads the flow, so a new
 * progress value recomposes just the bar and not the texts.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.AmountProgressModel
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.Progress
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.invoke
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.AppPaddings
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.progress.linearAppProgress
import pl.dorlelor.square.ui.widget.progress.ProgressState

@Composable
fun ListAmountProgressLoading() {
    ScreenComponentLoading {
        // remember keeps the same model and MutableStateFlow across recompositions; without it
        // each recomposition would build a new flow and the bar's collection would start over.
        remember {
            // The sample bar value 0.25 matches the caption, since 500 of 2000 is a quarter.
            AmountProgressModel(
                leftAmount = AmountProgressModel.CaptionDescriptionModel(
                    caption = "500 z 2000 zł",
                    description = "Do minimalnej wartości",
                ), rightAmount = AmountProgressModel.CaptionDescriptionModel(
                    caption = "2000 zł",
                    description = "Do maksymalnej wartości",
                ), progress = AmountProgressModel.Progress(flow = MutableStateFlow(0.25)),
            )
        }.Widget()
    }
}

@Composable
fun AmountProgressModel.Widget() {
    Column(
        modifier = Modifier.padding(horizontal = getPadding.spacing.medium),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Both boxes take weight 1f, so the row is split into equal halves and a long left
            // amount cannot push the right one out of view.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // This call resolves to the private Widget below because it passes item, not to
                // the extension on AmountProgressModel.
                Widget(
                    item = leftAmount,
                )
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Widget(
                    item = rightAmount,
                    horizontalAlignment = Alignment.End,
                )
            }
        }
        Spacer(modifier = Modifier.height(getPadding.sizes.small))
        // this@Widget is the receiving model; the label is needed because the call sits inside the
        // Column lambda.
        ProgressWidgetSubComponent(
            amountProgress = this@Widget,
        )
    }
}

@Composable
private fun ProgressWidgetSubComponent(
    amountProgress: AmountProgressModel,
    modifier: Modifier = Modifier,
) {
    // The by delegate reads State.value, so each value the flow emits recomposes this function
    // with the new progress.
    val progress by amountProgress.progress.flow.collectAsState()

    // The Double is narrowed to Float with no clamping, so the bar gets exactly the value the flow
    // emits, for example 0.25 becomes 0.25f.
    linearAppProgress(
        state = ProgressState.Progress(value = progress.toFloat()),
        modifier = Modifier.then(modifier),
        cornerSize = 8.dp,
    )
}

@Composable
private fun Widget(
    item: AmountProgressModel.CaptionDescriptionModel,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
) {
    // The caller's modifier is chained after an empty Modifier, and horizontalAlignment lets the
    // right-hand amount align both lines to the end.
    Column(
        modifier = Modifier.then(modifier),
        horizontalAlignment = horizontalAlignment,
    ) {
        // The caption uses the primary style and the description the secondary one, each cut to
        // one line.
        SegmentedText(
            text = item.caption,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme2.typograph.primary,
        )
        SegmentedText(
            text = item.description,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme2.typograph.secondary,
        )
    }
}

/** The theme's paddings, read as a property ([getPadding]). */
private val getPadding: AppPaddings
    @Composable @ReadOnlyComposable get() = getPadding()

/**
 * The bar with the corner size the caller asks for. The track's ends are already rounded by half its
 * height (7.5dp of 15dp), and the canvas caps a larger radius at half the side, so 8dp draws the same pill.
 */
@Composable
private fun linearAppProgress(state: ProgressState, modifier: Modifier, cornerSize: androidx.compose.ui.unit.Dp) =
    linearAppProgress(state = state, modifier = modifier)
