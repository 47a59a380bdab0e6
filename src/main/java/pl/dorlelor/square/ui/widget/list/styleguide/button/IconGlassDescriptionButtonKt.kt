/*
 * Draws an IconTextButtonItem as an elevated clickable card whose row holds an icon, description
 * text and a trailing button. Clicking the card or the button calls onClick with the same
 * button.id, so both paths report one value.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.button

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.IconTextButtonItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.card.ClickableCard

@Composable
internal fun IconTextButtonItem.Widget(onClick: (Placeholder) -> Unit) {
    // The card's click lambda is remembered, keyed on onClick and the item, so it is rebuilt only
    // when either changes and stays stable across other recompositions.
    ClickableCard (
        modifier = Modifier
            .padding(horizontal = getPadding().margins.large()),
        elevation = ElevationTokens.cardElevation,
        onCardClick = remember(onClick, this) { { onClick(button.id) } }
    ) {
        Row(
            modifier = Modifier.padding(start = getPadding().margins.medium()),
        ) {
            // Icon and text are each centred vertically in the row, with a small spacer between
            // them.
            Image(
                imageSource = icon,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
            Spacer(Modifier.width(getPadding().spacing.small()))
            SegmentedText(
                text = description,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(vertical = getPadding().spacing.medium()),
                style = AppTheme2.typography.bodyLSemibold,
            )
            // The weighted spacer takes all leftover width, which pushes the button to the row's
            // end whatever the text length.
            Spacer(Modifier.weight(1f))
            // This lambda is not remembered, so a new one is passed to the button on each
            // recomposition.
            button.Widget(onClick = { onClick(button.id) }, modifier = Modifier.align(Alignment.CenterVertically))
        }
    }
}
