/*
 * What the extend-method presentation reports: a purchase screen or inactive-ticket list to show,
 * ticket expiry, or an ignored interaction.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveScreen
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen

internal sealed class SelectExtendMethodAction : CommonMarker {

    class ShowPresentation(val presentation: PurchaseSummaryScreen) : SelectExtendMethodAction()

    /**
     * Produced both by handleEntity for a Confirmed selection and by the ticket timer reaching
     * zero.
     */
    object Expired : SelectExtendMethodAction()

    object Ignored : SelectExtendMethodAction()

    class ShowInactiveTickets(val presentation: ChooseInactiveScreen) : SelectExtendMethodAction()
}
