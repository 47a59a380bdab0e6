/*
 * Renders a card-style accordion header: a fixed-size image with rounded corners on the left, a
 * medium spacer, then the item rendered as a MultiTextItem through renderSubComponent.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCard
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.card.CardSizes
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun AccordionCard.Widget() {
    Row(
        modifier = Modifier
    ) {
        // value must be an ImageSource, or the cast throws. requiredHeight keeps
        // CardSizes.imageHeight even when the row's incoming constraints would allow less or more,
        // and clip rounds the image's corners to CornerRadius.medium.
        Image(
            imageSource = value as ImageSource,
            modifier = Modifier
                .width(CardSizes.imageWidth)
                .requiredHeight(CardSizes.imageHeight)
                .clip(shape = RoundedCornerShape(CornerRadius.medium))
        )
        Spacer(modifier = Modifier.width(dimensions().spacing.medium))
        // item must be a MultiTextItem, or this cast throws.
        (item as MultiTextItem).renderSubComponent()
    }
}
