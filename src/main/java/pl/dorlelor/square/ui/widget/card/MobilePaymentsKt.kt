/*
 * Draws a platform payments section card with a titled header and tooltip. Below it come an
 * optional list item and an optional accordion, each preceded by a separator and drawn only when
 * the model's value is non-null. Both forward clicks to the same listener.
 */
package pl.dorlelor.square.ui.widget.card

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget

@Composable
fun MobilePayments(model: PlatformPaymentsState, onClickListener: (Any) -> Unit) =
    SectionCard {
        ListHeader(text = model.platformPaymentsSectionTitle, tooltip = model.platformPaymentsTooltip)

        model.platformPaymentsList?.let { error ->
            Separators.StartingLeft()
            ListItem(
                item = error,
                onClick = onClickListener
            )
        }

        model.platformPaymentsAccordion?.let {
            Separators.StartingLeft()
            widget(model = it, onClickListener)
        }
    }
