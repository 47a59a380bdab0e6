/*
 * Lays out one list option from a StatusCard. Title, caption and descriptions stack on the left,
 * and an optional amount sits at the right. descriptionFour is the entry point and passes its
 * arguments straight to DescriptionFourBase, which wraps the content in ListOption for alignment,
 * padding and click handling. The card's optional texts are drawn through the private receiver
 * helper, which forwards to the shared SegmentedText.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

/**
 * Leaves divider at its default of true, so callers of this function always get the small gap
 * under the title. The default padding pairs horizontal content padding with vertical separator
 * spacing.
 */
@Composable
fun descriptionFour(
    model: StatusCard,
    modifier: Modifier = Modifier,
    alignment: OptionAlignment = OptionAlignment.Right,
    padding: PaddingValues = PaddingValues(
        horizontal = getPadding().content.horizontal,
        vertical = getPadding().spacing.separator
    ),
    maxLines: MaxLinesOption = MaxLinesOption.UNLIMITED,
    onClick: (() -> Unit)?
) {
    DescriptionFourBase(
        model = model,
        modifier = modifier,
        alignment = alignment,
        padding = padding,
        maxLines = maxLines,
        onClick = onClick
    )
}

@Composable
fun DescriptionFourBase(
    model: StatusCard,
    modifier: Modifier = Modifier,
    alignment: OptionAlignment = OptionAlignment.Right,
    padding: PaddingValues = PaddingValues(
        horizontal = getPadding().content.horizontal,
        vertical = getPadding().spacing.separator
    ),
    maxLines: MaxLinesOption = MaxLinesOption.UNLIMITED,
    divider: Boolean = true,
    onClick: (() -> Unit)?
) {
    ListOption(
        modifier = modifier,
        alignment = alignment,
        padding = padding,
        onClick = onClick
    ) {
        Row {
            // weight(1f) measures the spacer and the amount first and gives the column whatever
            // width is left. A long title then wraps inside the column instead of pushing the
            // amount out of the row.
            Column(modifier = Modifier.align(Alignment.CenterVertically).weight(1.0f)) {
                // A null caption, description or secondary description is skipped by the safe
                // call. A card with only a title draws just that one line.
                model.caption?.SegmentedText(
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.caption
                )
                // The title has no null check and is passed as text to the package function
                // itself. maxLines limits only this line; the other texts keep the helper's null
                // limit.
                pl.dorlelor.square.ui.SegmentedText(
                    text = model.title,
                    textAlign = TextAlign.Start,
                    maxLines = maxLines,
                    style = AppTheme.typography.heading4
                )
                // divider adds only vertical space, not a drawn line. With false, the description
                // sits directly under the title.
                if (divider) {
                    Spacer(modifier = Modifier.height(getPadding().spacing.small))
                }
                model.description?.SegmentedText(
                    style = AppTheme.typography.caption
                )
                model.secondaryDescription?.SegmentedText(
                    style = AppTheme.typography.caption
                )
            }
            // This spacer is placed even when amount is null, so the column always ends one
            // separator width before the row's edge.
            Spacer(
                modifier = Modifier.width(getPadding().spacing.separator)
            )
            // The amount stays on one line and is centred vertically against the column, however
            // tall the column grows.
            model.amount?.SegmentedText(
                modifier = Modifier.align(Alignment.CenterVertically),
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme.typography.heading4
            )
        }
    }
}

// The card's optional texts are drawn in the receiver form `text?.SegmentedText(...)`.
@Composable
private fun RichText.SegmentedText(
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: MaxLinesOption? = null,
    style: pl.dorlelor.square.ui.SegmentedTextStyle,
) = SegmentedText(this, modifier, textAlign = textAlign, maxLines = maxLines, style = style)
