/*
 * Renders a DocumentItem as an OfferCard with medium top spacing. Each card action sends its
 * button's id to the click callback, and an action whose button is null does nothing.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.widget.offer.OfferCard

@Composable
fun DocumentItem.Widget(onClick: (WidgetAction) -> Unit) {
    OfferCard(
        modifier = Modifier.padding(top = dimens.spacing.medium),
        model = this,
        firstAction = { primaryButton?.id?.let(onClick) },
        secondAction = { secondaryButton?.id?.let(onClick) },
    )
}
