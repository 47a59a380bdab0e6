/*
 * Closed set of actions that the pay-by-link screens attach to buttons and dialogs, so a when over
 * it can cover every case without an else.
 */
package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.DialogPresentation

internal sealed class PayByLinkAction : ActionItem {
    object ConfirmAction : PayByLinkAction()
    object BackAction : PayByLinkAction()
    object CancelAction : PayByLinkAction()

    /**
     * Carries the amount to pay; the picker page takes it from the payment's amount.
     */
    data class Proceed(val money: Money) : PayByLinkAction()

    /**
     * A plain class, so two instances are never equal, even with the same dialog.
     */
    class DialogAction(
        val dialog: DialogPresentation
    ) : PayByLinkAction()
}
