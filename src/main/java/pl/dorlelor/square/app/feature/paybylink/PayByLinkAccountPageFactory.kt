/*
 * Builds the pay-by-link screen for one account that is already fixed when the factory is created.
 * A summary row describes that account, and the screen has no payment-details section. build
 * assembles the screen from the payment: it adds the summary items, puts the payment's details in
 * the card form, and sets up download and cancel buttons. The cancel button and the screen's
 * openDialog each get a dialog action from createDialog.
 */
package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.txt
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkPaymentResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

internal class PayByLinkAccountPageFactory(
    private val defaultAccount: BaseProduct,
) : PayByLinkSections {

    /**
     * A getter rather than a stored value, so each read builds a new row from the account's label,
     * available funds and formatted number.
     */
    override val summaryRow: StateProvider
        get() = MultiTitleRow(
            title = Translations.PayByLinkTranslations.screen.title,
            titleRight = defaultAccount.displayLabel.txt(),
            textRight = MoneyOptionsMapper.toLabel(defaultAccount.availableFunds),
            textLeft = AccountNumberFormatter.formatNumber(
                defaultAccount.accountNumber
            ).txt(),
        )

    /**
     * paymentDetails is null here, while the picker page puts its header and picker in that slot.
     */
    override fun build(payment: PayByLinkPaymentResponse): PayByLinkScreen =
        PayByLinkScreen(
            paymentDetails = null,
            summaryRows = summaryItems(),
            cardForm = paymentDetails(payment),
            bottomButtons = PayByLinkScreen.PayByLinkButtons(
                downloadButton = Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    label = Translations.PayByLinkTranslations.screen.buttons.download,
                    action = PayByLinkAction.CancelAction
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

/** The account row: its label over the account's name, the available funds and the number under them. */
private fun MultiTitleRow(title: RichText, titleRight: RichText, textRight: RichText, textLeft: RichText) =
    MultiTitleRow(caption = title, title = titleRight, subtitle = textRight, description = textLeft)
