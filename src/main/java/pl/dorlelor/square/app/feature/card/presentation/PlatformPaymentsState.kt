/*
 * The mobile-payments section state: the title and tooltip are always set, while the payment list
 * and the accordion may be null and are then left out.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class PlatformPaymentsState(
    val platformPaymentsSectionTitle: RichText,
    val platformPaymentsTooltip: ClickableMessageModel,
    val platformPaymentsList: ErrorStateList?,
    val platformPaymentsAccordion: PlatformPaymentsAccordion?,
)
