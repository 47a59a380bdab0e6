/*
 * Draws a select field as a full-width column: an optional header, one radio row per option, an
 * optional message under the options, and a bottom spacer only when there are options.
 * SelectFieldWithHeader.Widget hands its receiver to RadioGroup, which draws each part in that
 * order. HeaderBase.Widget draws the header row and picks the text style from the header's
 * subtype. The message and each option's text are collected as state, so a change to either
 * recomposes the group.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.selectable.AppRadioButton
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

@Composable
fun SelectFieldWithHeader.Widget() {
    RadioGroup(model = this)
}

/**
 * Optional header, one radio row per option and an optional label below them.
 */
@Composable
fun RadioGroup(
    modifier: Modifier = Modifier,
    model: SelectFieldWithHeader
) {
    // Collected as state so a new message recomposes the group; null means nothing is drawn under
    // the options.
    val label: RichText? = model.label.collectAsState().value
    val options: List<ToggleItem> = model.options

    // The caller's modifier is chained after fillMaxWidth, so any padding it adds sits inside the
    // full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
    ) {
        // With no header the column starts directly with the first option row.
        model.header?.also { header ->
            header.Widget()
        }

        // Each option gets its own row; an empty list draws no rows and, further down, no spacer.
        options.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimens.padding.large,
                        end = dimens.padding.medium,
                    ), verticalAlignment = Alignment.CenterVertically
            ) {
                AppRadioButton(checkbox = item)

                // Weight 1f gives the text all the width left after the radio button, which pushes
                // any tooltip to the row's end.
                Box(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    SegmentedText(
                        item.text.collectAsState().value,
                        style = AppTheme.typography.body,
                    )
                }

                // The tooltip is aligned to the row's top rather than its centre, so it stays
                // level with the first line when the text wraps.
                item.action?.also { actionItem ->
                    TooltipIcon(
                        modifier = Modifier
                            .align(Alignment.Top),
                        model = actionItem
                    )
                }
            }
        }

        label?.also { text ->
            SegmentedText(
                text,
                modifier = Modifier
                    .padding(
                        start = 17.5f.dp,
                        bottom = dimens.spacing.large,
                    ),
                style = AppTheme.typography.description,
            )
        }

        // The spacer is added only after at least one option, so a group with no options ends at
        // its header or message.
        if (options.isNotEmpty()) {
            Spacer(
                modifier = Modifier
                    .height(dimens.spacing.medium)
            )
        }
    }
}

/**
 * The title takes the remaining width and is baseline-aligned in the row, and the optional tooltip
 * uses the same baseline.
 */
@Composable
fun HeaderBase.Widget(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(
                start = dimens.spacing.small,
                end = dimens.spacing.large,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val labelModifier = Modifier
            .padding(
                top = dimens.spacing.small,
                bottom = dimens.spacing.small
            )
            .weight(1f)
            .alignBaseline(this)

        // The when has no else branch, so as an expression it compiles only because Primary and
        // Secondary cover every HeaderBase.
        SegmentedText(
            text,
            modifier = labelModifier,
            style = when (this@Widget) {
                is HeaderBase.Primary -> AppTheme.typography.heading
                is HeaderBase.Secondary -> AppTheme.typography.subheading
            },
        )

        action?.also { action ->
            TooltipIcon(
                modifier = Modifier
                    .alignBaseline(this),
                model = action,
            )
        }
    }
}

/** The text under the options: the field's message (its validation error), null while there is none. */
private val SelectFieldWithHeader.label get() = errorMessage

private val HeaderBase.text get() = title
