/*
 * Draws an accordion progress header and its loading placeholder. In the loaded form, a left
 * column stacks the title, a linear progress bar and the progress description, and the amount sits
 * to its right, vertically centred. All gaps between these parts come from getPadding() spacing.
 * renderProgressBarLoading shows only a shimmer bar inside ScreenComponent in place of this
 * content.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.accordion.AccordionProgressItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.progress.ProgressState
import pl.dorlelor.square.ui.widget.progress.linearAppProgress

@Composable
fun renderProgressBarLoading() {
    // The shimmer is wrapped in ScreenComponent, so the placeholder takes that container's layout
    // and not the header's Row.
    ScreenComponent() {
        progressLoading()
    }
}

@Composable
fun renderProgressBar(item: AccordionProgressItem) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Weight 1f gives this column all the width left after the spacer and the amount are
        // measured, so a long amount narrows the text column rather than being pushed off the row.
        Column(
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            SegmentedText(
                text = item.title,
                style = AppTheme2.typography.secondaryColor
            )

            // The top and bottom spacers place the theme's vertical spacing on each side of the
            // bar.
            Spacer(modifier = Modifier.height(getPadding().spacing.top))

            // Progress is converted to Float for ProgressState.Progress, and the bar's width and
            // height both use AccordionHeaderDimens.height, the same size as the shimmer
            // placeholder.
            linearAppProgress(
                state = ProgressState.Progress(item.progressDescriptionModel.progress.toFloat()),
                modifier = Modifier
                    .align(Alignment.Start)
                    .width(AccordionHeaderDimens.height),
                height = AccordionHeaderDimens.height
            )

            Spacer(modifier = Modifier.height(getPadding().spacing.bottom))

            SegmentedText(
                text = item.progressDescriptionModel.progressDescription,
                style = AppTheme2.typography.primaryColor
            )
        }

        // The horizontal spacing keeps the amount apart from the text column.
        Spacer(modifier = Modifier.width(getPadding().spacing.horizontal))
        SegmentedText(
            modifier = Modifier.align(Alignment.CenterVertically), text = item.amount,
            style = AppTheme2.typography.caption
        )
    }
}

/** The progress header's placeholder: one shimmer bar as wide and high as the header's progress bar. */
@Composable
private fun progressLoading() = Shimmer(Modifier.width(AccordionHeaderDimens.height).height(AccordionHeaderDimens.height))
