/*
 * Renders an InitialsListItem as one clickable row, with a circle of initials and single-line
 * title and subtitle on the left and an icon button at the end. The row and the button both report
 * through the same onClick, which takes a Placeholder. Each click lambda is remembered with the
 * handler and the item as keys, so it is rebuilt only when one of them changes.
 */
package pl.dorlelor.square.ui.widget.list.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.InitialsListItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.widget.list.styleguide.common.CircleInitials
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun InitialsListItem.Widget(
    onClick: (Placeholder) -> Unit
) {
    // The whole row is a debounced click target that reports the item's id. The padding comes
    // after the clickable modifier, so the padded area also responds to clicks.
    Row(
        modifier = Modifier
            .debounceClickable(onClick = remember(onClick, this) { { onClick.invoke(id) } })
            .fillMaxWidth()
            .padding(
                PaddingValues(
                    horizontal = getPadding().container.horizontal,
                    vertical = getPadding().content.medium,
                )
            ),
    ) {
        // Weight 1f gives the text block the width left by the trailing spacer and button, so the
        // button keeps its size.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircleInitials(initials = initials)
                Spacer(modifier = Modifier.width(getPadding().content.small))
                // The subtitle is shown as the description, and both lines are limited to one.
                MultiTextItem(
                    null,
                    title,
                    description = subtitle,
                    // Falls back to the title's tag when there is no subtitle.
                    testTag = subtitle?.testTag ?: title.testTag,
                ).renderSubComponent(
                    modifier = Modifier.weight(1f),
                    titleMaxLines = MaxLinesOption.SINGLE,
                    descriptionMaxLines = MaxLinesOption.SINGLE,
                )
                Spacer(modifier = Modifier.size(getPadding().content.medium))
            }
        }
        // The icon button's appIcon is chosen from visible: the primary color when it is true, the
        // secondary color otherwise.
        Spacer(modifier = Modifier.size(getPadding().content.medium))
        // Uses the same handler as the row but passes button.id instead of the item id, so
        // the id received is the only difference between the two clicks.
        IconButton(
            appIcon = if (visible) AppTheme.primaryColor else AppTheme.secondaryColor,
            testTag = button.contentDescriptor.label,
            onClickListener = remember(onClick, this@Widget) { { onClick(button.id) } },
        )
    }
}
