/*
 * Builds the pay-by-link screen for the case where the account is chosen on the page. A header and
 * the given picker widget fill the payment-details section, and there is no summary row. The
 * download button proceeds with the payment's amount. The cancel button and the screen's
 * openDialog each get their own dialog action from createDialog.
 */
package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkPaymentResponse
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

internal class PayByLinkPickerPageFactory(
    private val picker: PickerWidget,
) : PayByLinkSections {
    /**
     * Always null, so this page never offers the single-account row.
     */
    override val summaryRow: StateProvider?
        get() = null

    /**
     * payment.amount is read once, when the screen is built, so a changed amount needs a new
     * build.
     */
    override fun build(
        payment: PayByLinkPaymentResponse
    ): PayByLinkScreen = PayByLinkScreen(
        paymentDetails = ItemList(
            listOf(
                ButtonHeader(Translations.PayByLinkTranslations.screen.title),
                picker
            )
        ),
        summaryRows = summaryItems(),
        cardForm = paymentDetails(payment),
        bottomButtons = PayByLinkScreen.PayByLinkButtons(
            downloadButton = Button(
                style = Button.ButtonStyle.primaryInverted(),
                label =
                    Translations.PayByLinkTranslations.screen.buttons.download,
                action = PayByLinkAction.Proceed(payment.amount)
            ),
            cancelButton = Button(
                style = Button.ButtonStyle.secondaryInverted(),
                label = Translations.PayByLinkTranslations.screen.buttons.cancel,
                action = PayByLinkAction.DialogAction(createDialog())
            )
        ),
        openDialog = PayByLinkAction.DialogAction(
            dialog = createDialog()
        )
    )
}
