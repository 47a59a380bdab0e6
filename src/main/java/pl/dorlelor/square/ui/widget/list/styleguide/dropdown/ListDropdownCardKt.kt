/*
 * Renders an option that carries an image as one row: the image clipped to rounded corners, a
 * themed gap, then the option's item drawn by the shared sub-component renderer.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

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
import pl.dorlelor.square.app.widget.lists.option.OptionItemWithImage
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.card.CardSizes
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun OptionItemWithImage.CardWidget() {
    Row {
        // Both value and item are cast unchecked, so composing throws ClassCastException if value
        // is not an ImageSource or item is not a MultiTextItem.
        Image(
            value as ImageSource,
            Modifier
                .width(CardSizes.cardPadding)
                .height(CardSizes.cardSpacing)
                .clip(RoundedCornerShape(Spacing.mediumSpacing)),
        )
        // The gap width is read from the theme dimensions during composition.
        Spacer(modifier = Modifier.width(appDimensions().spacing.itemGap))
        (item as MultiTextItem).renderSubComponent()
    }
}
