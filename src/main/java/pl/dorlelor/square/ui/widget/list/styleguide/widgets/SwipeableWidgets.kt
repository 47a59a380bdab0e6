/*
 * Wraps a list item in a swipe container whose start and end backgrounds come from the item's
 * optional background and backgroundOverlay badges. A swipe towards a side reports that badge's
 * action id through the same callback that the foreground row uses for clicks. Each background is
 * a full-width row tinted by the badge's indicator, with the badge image set against the edge on
 * that side.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.swipe.SwipeToAction
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem

@Composable
fun BackgroundedItem.Widget(onClickListener: (WidgetAction) -> Unit) {
    // Swiping is only allowed towards the sides that have an action.
    val directions = setOfNotNull(
        DismissDirection.StartToEnd.takeIf { background != null },
        DismissDirection.EndToStart.takeIf { backgroundOverlay != null },
    )

    // A side with no badge gets an empty swipe handler, so the callback fires only for sides that
    // have an action. For example, with only background set, directions holds just StartToEnd and
    // a start-to-end swipe sends background.id.
    SwipeToAction(
        item = this,
        directions = directions,
        backgroundStart = {
            background?.let { IconButtonBackground(it.image, it.indicator, Arrangement.Start) }
        },
        backgroundEnd = {
            backgroundOverlay?.let { IconButtonBackground(it.image, it.indicator, Arrangement.End) }
        },
        foreground = { ListItem(item = foregroundItem, onClick = onClickListener) },
        onSwipeStart = background?.let { action -> { _: BackgroundedItem -> onClickListener(action.id) } }
            ?: { _: BackgroundedItem -> },
        onSwipeEnd = backgroundOverlay?.let { action -> { _: BackgroundedItem -> onClickListener(action.id) } }
            ?: { _: BackgroundedItem -> },
    )
}

@Composable
private fun IconButtonBackground(
    image: ImageSource,
    indicator: BackgroundedItem.BadgeContent.IndicatorType,
    arrangement: Arrangement.Horizontal,
) {
    // As an expression over the indicator type, this when has no else branch, so it must name
    // every indicator type to compile; each one maps to a theme color.
    val badgeBackground = when (indicator) {
        BackgroundedItem.BadgeContent.IndicatorType.POSITIVE -> AppTheme2.colors.positive.surface
        BackgroundedItem.BadgeContent.IndicatorType.WARNING -> AppTheme2.colors.warning.container
    }

    // The arrangement passed in puts the image at the row's start for the start background and at
    // its end for the end background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(badgeBackground),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SquareTheme(inverted = false) {
            Image(
                imageSource = image,
                modifier = Modifier.padding(horizontal = SwipeableItemDimens.iconHorizontalPadding),
            )
        }
    }
}

/** The badge's indicator, under the name the row reads it by. */
private val BackgroundedItem.BadgeContent.indicator get() = backgroundIndicator

/** The badge icon's inset from the row's edge: the swipe backgrounds' icon inset (SwipeToDeleteBackground). */
internal object SwipeableItemDimens {
    val iconHorizontalPadding = 30.dp
}
