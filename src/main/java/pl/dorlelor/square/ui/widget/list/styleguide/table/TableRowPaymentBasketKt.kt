/*
 * Draws a checkbox-and-amount option as a clickable list option whose row holds the checkbox, a
 * block of labels and the amount text. The three parts come from the option's first, second and
 * item values through the casting extensions at the end, and a click reports the option's id to
 * the caller's listener.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.table

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.option.CheckboxAmountOption
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun CheckboxAmountOption.Widget(onClickListener: (Placeholder) -> Unit) {
    ListOption(
        modifier = Modifier
            .padding(end = getPadding().inner.large),
        alignment = OptionAlignment.Right,
        padding = PaddingValues(
            horizontal = getPadding().outer.large,
            vertical = getPadding().inner.large
        ),
        onClick = { onClickListener(id) }
    ) {
        Row {
            AppCheckbox(modifier = Modifier, model = checkbox)

            // weight(1f) lets the labels take the width left after the checkbox, spacer and
            // amount, and the title and description are each held to a single line.
            description.renderSubComponent(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = getPadding().inner.extraLarge, bottom = getPadding().inner.extraLarge),
                titleMaxLines = MaxLinesOption.SINGLE,
                descriptionMaxLines = MaxLinesOption.SINGLE
            )

            Spacer(modifier = Modifier.width(getPadding().inner.extraSmall))

            // Centred vertically, the amount lines up with the middle of the row.
            SegmentedText(opt, modifier = Modifier.align(Alignment.CenterVertically))
        }
    }
}

// The option pairs its checkbox (first) with the amount (second) over the labels (item).
private val CheckboxAmountOption.checkbox get() = first as ToggleSwitchItem
/**
 * These casts throw ClassCastException when the widget reads a slot that holds a different type.
 */
private val CheckboxAmountOption.opt get() = second as RichText
private val CheckboxAmountOption.description get() = item as MultiTextItem
