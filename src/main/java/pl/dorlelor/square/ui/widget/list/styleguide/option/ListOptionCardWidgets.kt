/*
 * Draws an image-and-text card row. Widget wraps the content in a clickable ListOption.
 * WidgetSubContent draws the content itself, so it can also be placed without the click wrapper.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.ui.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.card.CardSizes
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

/**
 * Wraps the card content in a ListOption with OptionAlignment.Right. A click reports this item's
 * own id to onClick.
 */
@Composable
fun StatusImageListItem.Widget(onClick: (Placeholder) -> Unit) {
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = {
            onClick(id)
        }
    ) {
        WidgetSubContent()
    }
}

/**
 * Places the image and the multi-text block side by side with no click handling. value must be an
 * ImageSource and item a MultiTextItem, because both casts throw ClassCastException for any other
 * type.
 */
@Composable
fun StatusImageListItem.WidgetSubContent() {
    Row {
        // Width is always CardSizes.cardImageHeight. The clip comes after the size modifiers, so
        // the rounded corners of radius imageCornerRadius, converted by dp(), cut the final sized
        // bounds.
        Image(
            value as ImageSource,
            // Icons are not forced to the card height
            Modifier.then(if (value !is ImageSource.IconImage) Modifier.height(CardSizes.cardHeight) else Modifier)
                .width(CardSizes.cardImageHeight)
                .clip(RoundedCornerShape(imageCornerRadius.dp()))
        )
        // A small fixed gap between the image and the text block.
        Spacer(Modifier.width(getPadding().vertical.small))
        (item as MultiTextItem).renderSubComponent()
    }
}
