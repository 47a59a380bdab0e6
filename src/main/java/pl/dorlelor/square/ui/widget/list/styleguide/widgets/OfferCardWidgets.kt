package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.squareDimensions
import pl.dorlelor.square.ui.widget.offer.OfferCard

@Composable
fun DocumentItem.Widget(onClick: (WidgetAction) -> Unit) {
    // A tap on a card whose matching button is null is ignored. Otherwise the button id is passed
    // on.
    OfferCard(
        modifier = Modifier.padding(top = squareDimensions().spacing.medium),
        document = this,
        onOfferClicked = { primaryButton?.id?.let(onClick) },
        onDetailsClicked = { secondaryButton?.id?.let(onClick) },
    )
}
