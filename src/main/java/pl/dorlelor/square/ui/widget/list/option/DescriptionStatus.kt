/*
 * Draws a StatusCard as a clickable list row: a right-aligned text column beside an optional
 * single-line amount, plus a grey placeholder box for the loading state. DescriptionFourStatus
 * passes every argument unchanged to DescriptionFourStatusBase, which wraps the row in ListOption
 * for padding, alignment and clicks. The private extension properties point fontStyle, colors and
 * shapes at DescriptionStatusStyles, whose getters read the current theme when called.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.ThemeRef
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Public entry point whose defaults match the base's: horizontal theme spacing, dp18 vertical
 * padding, right alignment and an unlimited caption unless the caller passes others.
 */
@Composable
fun DescriptionFourStatus(
    model: StatusCard,
    modifier: Modifier = Modifier,
    alignment: OptionAlignment = OptionAlignment.Right,
    padding: PaddingValues = PaddingValues(
        horizontal = ThemeRef.spacing.horizontal,
        vertical = ThemeRef.padding.dp18
    ),
    maxLines: MaxLinesOption = MaxLinesOption.UNLIMITED,
    onClick: () -> Unit
) {
    DescriptionFourStatusBase(
        model = model,
        modifier = modifier,
        alignment = alignment,
        padding = padding,
        maxLines = maxLines,
        onClick = onClick
    )
}

/**
 * Builds the row inside ListOption and reads the card through with(model), so title, caption,
 * amount and the descriptions here resolve to StatusCard members or the private
 * tertiaryDescription extension.
 */
@Composable
fun DescriptionFourStatusBase(
    model: StatusCard,
    modifier: Modifier = Modifier,
    alignment: OptionAlignment = OptionAlignment.Right,
    padding: PaddingValues = PaddingValues(
        horizontal = ThemeRef.spacing.horizontal,
        vertical = ThemeRef.padding.dp18
    ),
    maxLines: MaxLinesOption = MaxLinesOption.UNLIMITED,
    onClick: () -> Unit
) {
    ListOption(
        modifier = modifier,
        alignment = alignment,
        padding = padding,
        onClick = onClick
    ) {
        with(model) {
            Row {
                // weight(1f) gives the text column all the width left after the spacer and amount,
                // so long text wraps instead of pushing the amount off the row.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                ) {
                    title?.also {
                        SegmentedText(it, textAlign = TextAlign.End, style = AppTheme.fontStyle.heading5)
                    }
                    // Only the caption takes the caller's maxLines; every other line uses
                    // SegmentedText's default limit.
                    SegmentedText(
                        caption,
                        textAlign = TextAlign.End,
                        maxLines = maxLines,
                        style = AppTheme.fontStyle.captionRegular
                    )
                    // The secondary and tertiary lines pass no textAlign, so they use
                    // SegmentedText's default rather than End; each is skipped when null.
                    secondaryDescription?.also {
                        SegmentedText(it, style = AppTheme.fontStyle.captionRegular)
                    }
                    tertiaryDescription?.also {
                        SegmentedText(it, style = AppTheme.fontStyle.captionRegular)
                    }
                }
                // The spacer is drawn even when amount is null, so the column always stops dp18
                // short of the row's end.
                Spacer(modifier = Modifier.width(ThemeRef.padding.dp18))
                // The amount is vertically centred and held to a single line.
                amount?.also {
                    SegmentedText(
                        it,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        maxLines = MaxLinesOption.SINGLE,
                        style = AppTheme.fontStyle.heading5
                    )
                }
            }
        }
    }
}

/**
 * Loading placeholder: a full-width box dp46 tall, filled with the ui600 grey in MaterialTheme's
 * medium shape, inside a ScreenComponent with dp18 padding.
 */
@Composable
fun DescriptionFourStatusLoading() {
    ScreenComponent(padding = ThemeRef.padding.dp18) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(ThemeRef.padding.dp46)
                .background(ThemeRef.colors.gray600Dark, ThemeRef.shapes.cardShape)
        )
    }
}

// The names this row reads, on the theme's own styles: heading5 the title block (as heading4), captionRegular the
// semi-bold caption, the loading box in the secondary grey on the card shape (ComponentCard's medium shape).
private val AppTheme.fontStyle get() = DescriptionStatusStyles
private val ThemeRef.colors get() = DescriptionStatusStyles
private val ThemeRef.shapes get() = DescriptionStatusStyles

private object DescriptionStatusStyles {
    val heading5: SegmentedTextStyle
        @Composable @ReadOnlyComposable get() = AppTheme.typography.heading4
    val captionRegular: SegmentedTextStyle
        @Composable @ReadOnlyComposable get() = SegmentedTextStyle(AppTheme.typography.captionRegular)
    val gray600Dark: Color
        @Composable @ReadOnlyComposable get() = AppTheme.colors.ui.ui600
    val cardShape: Shape
        @Composable @ReadOnlyComposable get() = MaterialTheme.shapes.medium
}

/** The card's third description line: its description, the one text the lines above leave out. */
private val StatusCard.tertiaryDescription: RichText? get() = description

/** The caption line: a card without a caption draws none. */
@Composable
private fun SegmentedText(text: RichText?, textAlign: TextAlign, maxLines: MaxLinesOption, style: SegmentedTextStyle) {
    // A null text returns without emitting anything; otherwise the smart-cast text is passed on
    // with the same alignment, line limit and style.
    if (text != null) SegmentedText(text, textAlign = textAlign, maxLines = maxLines, style = style)
}
