/*
 * Draws a list item as a rounded, bordered card whose colors follow a highlight flag and the
 * dark-theme setting. The public Widget extension picks the border and background colors, then
 * hands the item to the private PhantomCard, which stacks the header, the description row and a
 * padded button. Only the button reports an action, passing the item's own button action to the
 * optional callback.
 */
@file:JvmName("PhantomCardKt")

package pl.dorlelor.square.ui.widget.phantom

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ListItemModel
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.ThemeInstance
import pl.dorlelor.square.ui.widget.card.CardBase
import pl.dorlelor.square.ui.widget.list.styleguide.button.widget
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow

@Composable
fun ListItemModel.Widget(
    onClick: ((WidgetAction) -> Unit)?,
) {
    // Highlight is checked first, so a highlighted item gets the accent border in either theme;
    // only unhighlighted items switch between the dark and light border colors.
    val borderColor = if (isHighlighted) {
        AppTheme.colors.profileBorder.accent
    } else if (LocalDarkTheme.current) {
        AppTheme.colors.phantomCard.borderDark
    } else {
        AppTheme.colors.phantomCard.borderLight
    }
    // The card's own click handler is an empty lambda, so tapping the card body does nothing;
    // actions come only from the button inside.
    CardBase(
        modifier = Modifier.border(
            shape = RoundedCornerShape(Spacing.mediumSpacing),
            border = BorderStroke(PhantomDimens.borderWidth, borderColor),
        ),
        backgroundColor = if (isHighlighted) {
            AppTheme.colors.phantomCard.backgroundHighlighted
        } else {
            AppTheme.colors.phantomCard.background
        },
        onClick = {},
    ) {
        PhantomCard(item = this@Widget, onClick = onClick)
    }
}

@Composable
private fun PhantomCard(
    item: ListItemModel,
    onClick: ((WidgetAction) -> Unit)?,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        item.title.Widget()
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxWidth(),
        ) {
            item.description.StyledRow()
            // Medium vertical padding with no horizontal padding puts space above and below the
            // button without narrowing it.
            Column(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = ThemeInstance.spacing.medium),
            ) {
                // When onClick is null, the safe call makes a tap on the button do nothing.
                item.button.widget(
                    // Reports the item's own button action, not the clicked value.
                    onClick = { onClick?.invoke(item.button.action) },
                )
            }
        }
    }
}

// The item's fields as this card reads them: the header as its title, and the item's one flag (the phantom mapper's
// shouldBeUsed: set for the listed phantoms, not for the preview item) as the highlight.
private val ListItemModel.title get() = header
private val ListItemModel.isHighlighted get() = visible
