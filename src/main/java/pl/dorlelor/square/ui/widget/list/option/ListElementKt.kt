/*
 * Composables for a list row with a title and up to two secondary buttons, plus shimmer
 * placeholders shown while loading. ListElementTwoButtonsLoading mirrors the ListElementTwoButtons
 * layout inside the same ListOption, so the row keeps its shape when the content swaps in.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun ListElementButtonLoading() {
    // Vertical inset comes from medium spacing, while the horizontal inset uses the screen
    // padding.
    val verticalPadding = getPadding().spacing.medium
    Row(
        modifier = Modifier
            .padding(horizontal = getPadding().screen.horizontal, vertical = verticalPadding)
            .fillMaxWidth(),
    ) {

        // One button-height shimmer, 63dp wide, sits at the row's start.
        Shimmer(
            modifier = Modifier
                .height(Dimens.buttonHeight)
                .width(63.dp),
        )
    }
}

@Composable
fun ListElementTwoButtons(
    text: RichText,
    firstButtonText: RichText? = null,
    firstButtonAction: (() -> Unit)? = null,
    secondButtonText: RichText? = null,
    secondButtonAction: (() -> Unit)? = null,
) {
    // An empty click handler is passed, so only the buttons carry actions.
    ListOption(alignment = OptionAlignment.None, onClick = {}) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the title all width the buttons leave, so a long title is cut to
            // two lines with an ellipsis rather than pushing the buttons out.
            SegmentedText(
                modifier = Modifier.weight(1f),
                text = text,
                style = AppTheme2.typography.titleSection,
                maxLines = MaxLinesOption.TWO,
                overflow = TextOverflow.Ellipsis,
            )

            // This gap is drawn even when neither button text is given.
            Spacer(modifier = Modifier.width(getPadding().spacing.medium))

            // A button appears only when its text is non-null; a null action becomes an empty
            // lambda, so the button shows but does nothing.
            firstButtonText?.let {
                SecondaryNormalButton(
                    text = it,
                    onClick = firstButtonAction ?: {},
                )
            }

            // The small gap lives inside let so it appears only with the second button; with no
            // first button it still gets medium plus small spacing.
            secondButtonText?.let {
                Spacer(modifier = Modifier.width(getPadding().spacing.small))
                SecondaryNormalButton(
                    text = it,
                    onClick = secondButtonAction ?: {},
                )
            }
        }
    }
}

@Composable
fun ListElementTwoButtonsLoading() {
    ListOption(alignment = OptionAlignment.None, onClick = {}) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weighted like the title so the placeholder fills the same width.
            Shimmer(
                modifier = Modifier
                    .weight(1f)
                    .height(Dimens.buttonHeight),
            )

            Spacer(modifier = Modifier.width(getPadding().spacing.medium))

            Shimmer(
                modifier = Modifier
                    .height(Dimens.buttonHeight)
                    .width(63.dp),
            )

            Spacer(modifier = Modifier.width(getPadding().spacing.small))

            Shimmer(
                modifier = Modifier
                    .height(Dimens.buttonHeight)
                    .width(63.dp),
            )
        }
    }
}
