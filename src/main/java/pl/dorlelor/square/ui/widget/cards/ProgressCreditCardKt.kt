/*
 * Renders a credit summary widget from a ProgressCreditModel: a top row of title/description
 * items, then, only when creditLimitModel is non-null, a linear progress bar and a credit-limit
 * row. The private TitleDescription helper stacks one item's title above its description, and the
 * caller picks its horizontal alignment. Spacing comes from dimens() and text styles from
 * AppTheme.typography.
 */
package pl.dorlelor.square.ui.widget.cards

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.ProgressCreditModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.progress.linearAppProgress
import pl.dorlelor.square.ui.widget.progress.ProgressState

@Composable
fun ProgressCreditModel.Widget() {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ScreenComponent {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both items get weight 1, so they split the row in half when liabilities exist.
                // Otherwise available funds takes the whole width.
                TitleDescription(
                    Modifier.weight(1F),
                    availableFunds,
                    Alignment.Start
                )
                // Liabilities are optional. When null, only the start-aligned funds item is drawn.
                liabilitiesAmount?.let {
                    TitleDescription(
                        Modifier.weight(1F),
                        it,
                        Alignment.End
                    )
                }
            }
        }

        // The property is copied into a local so the null check below smart-casts it for the rest
        // of the block.
        val cardProgress = creditLimitModel
        if (cardProgress != null) {
            val progressValue = cardProgress.progress.progressValue.current.toDouble()
            linearAppProgress(
                ProgressState.Progress(progressValue.toFloat()),
                Modifier.padding(
                    start = dimens().spacing.large,
                    top = dimens().spacing.medium,
                    end = dimens().spacing.medium
                )
            )

            // This puts medium spacing between the progress bar and the credit-limit row.
            Spacer(modifier = Modifier.height(dimens().spacing.medium))

            ScreenComponent {
                Row {
                    // The title is weighted to fill the leftover width and is end-aligned, so it
                    // ends right beside the description value at the row's end.
                    SegmentedText(
                        cardProgress.creditLimit.title,
                        modifier = Modifier.weight(1F),
                        textAlign = TextAlign.End,
                        style = AppTheme.typography.title
                    )
                    SegmentedText(
                        cardProgress.creditLimit.description,
                        textAlign = TextAlign.End,
                        style = AppTheme.typography.value
                    )
                }
            }
        }
    }
}

@Composable
private fun TitleDescription(
    modifier: Modifier,
    item: ProgressCreditModel.TitleDescriptionModel,
    horizontalAlignment: Alignment.Horizontal,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment
    ) {
        SegmentedText(
            item.title,
            style = AppTheme.typography.title
        )
        // The description uses SegmentedText's default style, while the title uses the title
        // typography.
        SegmentedText(item.description)
    }
}
