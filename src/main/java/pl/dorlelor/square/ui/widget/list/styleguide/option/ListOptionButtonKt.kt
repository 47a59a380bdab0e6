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
import pl.dorlelor.square.app.widget.lists.ListLabelData
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.app.widget.lists.base.KeyedEntry
import pl.dorlelor.square.app.widget.lists.option.OptionList
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.conditionalBackground
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.list.styleguide.common.ListLabel
import pl.dorlelor.square.ui.widget.list.styleguide.listItemInset

/**
 * The 60dp minimum keeps rows a steady height even when both texts fit on one short line.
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

        Spacer(modifier = Modifier.width(padding.inner.extraSmall))

        SegmentedText(
            subtitle,
            style = AppTheme.typography.bodySmall
        )

        // The weight takes all remaining width, so the button always sits at the end edge,
        // whatever the text lengths.
        Spacer(modifier = Modifier.width(padding.inner.small).weight(1f))

        // With no button, nothing follows the spacer and the row ends in empty space.
        button?.run {
            ButtonLink(
                text = text,
                onAction = { onButtonClick(actionId) },
            )
        }
    }
}

@Composable
fun ButtonDescriptionOption.Widget(onButtonClick: (Placeholder) -> Unit) {
    // The background comes before the padding, so the disabled tint also fills the padded area.
    Row(
        modifier = Modifier
            .conditionalBackground(condition = !isEnabled, color = AppTheme.colors.background.secondary)
            .listItemInset(inset)
            .padding(
                horizontal = padding.outer.medium,
                vertical = padding.inner.medium
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label must be a ListLabelData, or this cast throws. Its weight fills the free width,
        // pushing the button to the end.
        ListLabel(
            labels as ListLabelData,
            Modifier
                .padding(end = padding.inner.small)
                .weight(1f),
            isEnabled,
        )

        (button as Placeholder?)?.let { action ->
            ButtonLink(
                button = action,
                onAction = { onButtonClick(action.actionId) }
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

@Composable
fun KeyedEntry.Widget(onButtonClick: (Placeholder) -> Unit) {
    Row(
        Modifier
            .padding(
                start = padding.outer.medium,
                top = padding.inner.medium,
                end = padding.outer.medium,
                bottom = padding.inner.small
            )
    ) {
        // Title and column both weigh 1f, so they share the width left after padding and spacer
        // equally; 200dp left gives each 100dp.
        SegmentedText(
            title,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.titleSmall
        )

        Spacer(modifier = Modifier.width(padding.inner.small))

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            SegmentedText(
                description,
                textAlign = TextAlign.End,
                style = AppTheme.typography.bodyMedium
            )

            // The button is read without a null check here, so it is always shown.
            ButtonLink(
                text = button.text,
                alignment = Alignment.CenterEnd,
                onAction = { onButtonClick(button.actionId) })
        }
    }
}

@Composable
fun ButtonDescriptionListItem.Widget(
    onButtonClick: (Placeholder) -> Unit,
) {
    // The row has no end padding; the button carries it instead.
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
            title,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.width(padding.inner.small))
        ButtonLink(
            modifier = Modifier.padding(end = padding.outer.medium),
            text = button.text,
            alignment = Alignment.CenterEnd,
            onAction = { onButtonClick(button.actionId) })
    }
}
