/*
 * Renders option list models as Compose rows for a style guide list, using padding tokens and
 * theme typography. Each extension takes a callback that receives a Placeholder. Most rows put
 * text at the start and a link button at the end, then pass the button's action to that callback
 * when it is clicked. Widths are shared out with Row weights, so the text takes the free space and
 * the button keeps its natural size.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.app.widget.lists.option.CurrencyCheckboxOption
import pl.dorlelor.square.app.widget.lists.option.OptionList
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.conditionalBackground
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

/**
 * Shows the title and counter side by side, with an optional button at the end. The row is at
 * least 60dp tall even when the text is shorter.
 */
@Composable
fun CounterOptionItem.Widget(onButtonClick: (Placeholder) -> Unit) {
    Row(
        Modifier
            .withSemanticsTag(testTag)
            .defaultMinSize(minHeight = 60.dp)
            .padding(
                horizontal = padding.outer.medium,
                vertical = padding.inner.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SegmentedText(
            title,
            style = AppTheme.typography.bodyMedium,
        )

        // A small gap keeps the counter from touching the title.
        Spacer(modifier = Modifier.width(padding.inner.extraSmall))

        SegmentedText(
            counter,
            style = AppTheme.typography.bodySmall
        )

        // Weight makes this spacer take all leftover width, so the button lands at the row's end.
        // Without a button, the spacer still fills that space and the texts stay at the start.
        Spacer(modifier = Modifier.width(padding.inner.small).weight(1f))

        // The button is optional, and a null button leaves a row of text only. The lambda passes
        // the button's own action to the callback.
        button?.run {
            ButtonLink(
                text = text,
                onClickListener = { onButtonClick(action) },
            )
        }
    }
}

/**
 * Shows currency labels beside an optional button. The isEnabled argument gets the inverse of
 * enabled, so the secondary background condition holds when the option is not enabled.
 */
@Composable
fun CurrencyCheckboxOption.Widget(onButtonClick: (Placeholder) -> Unit) {
    Row(
        modifier = Modifier
            .conditionalBackground(isEnabled = !enabled, color = AppTheme.colors.background().secondary)
            .horizontalInset(spacing)
            .padding(
                horizontal = padding.outer.medium,
                vertical = padding.inner.medium
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Its weight fills the free width, pushing the button to the end.
        labelsModel.renderSubComponent(
            Modifier
                .padding(end = padding.inner.small)
                .weight(1f),
            enabled,
        )

        // This button receives the whole model and the callback directly, not a lambda that picks
        // out an action.
        button?.let { action ->
            ButtonLink(
                model = action,
                onClickListener = onButtonClick
            )
        }
    }
}

@Composable
fun OptionList.Widget(onClick: (Placeholder) -> Unit) {
    // Clicking and rendering this option always fail with a NullPointerException.
    Row(
        Modifier
            .debounceClickable { throw NullPointerException() }
            .padding(
                start = padding.outer.medium,
                top = padding.inner.medium,
                end = padding.outer.medium,
                bottom = padding.inner.small
            )
    ) {
        Modifier.weight(1f)
        throw NullPointerException()
    }
}

/**
 * The description and the trailing column both have weight 1f, so they split the width equally.
 * For example, 300 free after padding and spacer gives each 150.
 */
@Composable
fun ButtonDescriptionListItem.Widget(onButtonClick: (Placeholder) -> Unit) {
    Row(
        Modifier
            .padding(
                start = padding.outer.medium,
                top = padding.inner.medium,
                end = padding.outer.medium,
                bottom = padding.inner.small
            )
    ) {
        SegmentedText(
            description,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.titleSmall
        )

        Spacer(modifier = Modifier.width(padding.inner.small))

        // End alignment keeps the trailing text and the button against the right edge of their
        // half.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            SegmentedText(
                trailingText,
                textAlign = TextAlign.End,
                style = AppTheme.typography.bodyMedium
            )

            // This button is not optional here, unlike in the counter row.
            ButtonLink(
                text = button.text,
                alignment = Alignment.CenterEnd,
                onClickListener = { onButtonClick(button.action) })
        }
    }
}

/**
 * The row has no end padding, and the end inset is placed on the button instead.
 */
@Composable
fun ButtonDescriptionOption.Widget(
    onButtonClick: (Placeholder) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(
                start = padding.outer.medium,
                top = padding.outer.small,
                bottom = padding.outer.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SegmentedText(
            description,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.width(padding.inner.small))
        // This end padding stands in for the end padding the row leaves out, so the button sits
        // inside the same margin as the other rows.
        ButtonLink(
            modifier = Modifier.padding(end = padding.outer.medium),
            text = button.text,
            alignment = Alignment.CenterEnd,
            onClickListener = { onButtonClick(button.action) })
    }
}
