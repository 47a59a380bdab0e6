/*
 * Builds the parts of the pay-by-link payment page: a summary title section, the payment details
 * list and the confirm/cancel dialog. The interface's default methods pass the implementing object
 * to the nested factory. An implementation therefore supplies only summaryRow and build and can
 * call these defaults from build. The details list is made of a header, then the optional
 * summaryRow, then fixed label/value rows, then rows that depend on transferInfo. The dialog's
 * buttons send ConfirmAction or BackAction.
 */
package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.mapper.time.toDateText
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkPaymentResponse
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations.PayByLinkTranslations

interface PayByLinkSections {
    /**
     * Read by the factory when it builds the details section; when it is null, that row is left
     * out.
     */
    val summaryRow: StateProvider?

    /** The page for [payment]; each page variant builds its own. */
    fun build(payment: PayByLinkPaymentResponse): PayByLinkScreen

    /** The section factory's pieces under the names the page variants build them by. */
    fun summaryItems(): ItemList = PayByLinkSectionFactory.buildTitleSection(this)

    /**
     * Passes this so the factory can read summaryRow.
     */
    fun paymentDetails(payment: PayByLinkPaymentResponse): ItemList = PayByLinkSectionFactory.buildPaymentSection(this, payment)

    /**
     * The dialog has no title, only text and the two buttons.
     */
    fun createDialog(): DialogPresentation = PayByLinkSectionFactory.buildActionsPresentation(this)

    object PayByLinkSectionFactory {

        // Returns a list with a single item: the summary title header.
        fun buildTitleSection(sections: PayByLinkSections): ItemList =
            ItemList(
                listOf(
                    ButtonHeader(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.summaryTitle
                    )
                )
            )

        fun buildPaymentSection(
            sections: PayByLinkSections,
            payment: PayByLinkPaymentResponse
        ): ItemList {
            val header = ButtonHeader(
                title = PayByLinkTranslations.payByLinkPaymentPage.details.detailsTitle
            )
            // The order of the add calls is the display order. With summaryRow set and no
            // transferInfo, the list holds 10 items: the header, summaryRow and eight fixed rows.
            // At most it holds 12.
            val sectionItems = buildList {
                add(header)
                // The summaryRow, when present, always comes directly after the details header.
                sections.summaryRow?.let { add(it) }

                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.remitterNameLabel,
                        title2 = payment.remitterName.createPlainText(),
                    )
                )
                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.remitterAddressLabel,
                        title2 = payment.remitterAddress.createPlainText(),
                    )
                )

                // The amount gets its label from MoneyOptionsMapper rather than from plain text,
                // as the fee row below does.
                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.amountLabel,
                        title2 = MoneyOptionsMapper.toLabel(payment.amount),
                    )
                )
                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.titleLabel,
                        title2 = payment.title.createPlainText(),
                    )
                )
                // The transaction date is converted to date text before it is wrapped as plain
                // text.
                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.transactionDateLabel,
                        title2 = payment.transactionDate.toDateText().createPlainText(),
                    )
                )

                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.recipientNameLabel,
                        title2 = payment.recipientName.createPlainText(),
                    )
                )
                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.recipientAddressLabel,
                        title2 = payment.recipientAddress.createPlainText(),
                    )
                )
                // The account number is formatted by AccountNumberFormatter before it is wrapped.
                add(
                    MultiTitleRow(
                        title = PayByLinkTranslations.payByLinkPaymentPage.details.nrbLabel,
                        title2 = AccountNumberFormatter.formatNumber(payment.nrb).createPlainText()
                    )
                )

                // These rows appear only when transferInfo is present, and each is added on its
                // own. For example, a delivery date with a null fee amount adds only the delivery
                // row.
                payment.transferInfo?.let { transferInfo ->
                    transferInfo.estimatedDeliveryDate?.let { date ->
                        add(
                            MultiTitleRow(
                                title = PayByLinkTranslations.payByLinkPaymentPage.details.deliveryDateLabel,
                                title2 = date.formatDayMonthYear().createPlainText(),
                            )
                        )
                    }

                    // The fee row needs both prognosesFee and its amount to be non-null. Its
                    // accessory is a clickable message carrying feeHelpLabel.
                    transferInfo.prognosesFee?.amount?.let { fee ->
                        add(
                            MultiTitleRow(
                                title = PayByLinkTranslations.payByLinkPaymentPage.details.feeLabel,
                                title2 = MoneyOptionsMapper.toLabel(fee),
                                accessory = ClickableMessageModel(
                                    message = PayByLinkTranslations.payByLinkPaymentPage.details.feeHelpLabel
                                )
                            )
                        )
                    }
                }
            }

            return ItemList(sectionItems)
        }

        // The positive button confirms the payment and the negative one goes back. The sections
        // argument is not read.
        fun buildActionsPresentation(sections: PayByLinkSections): DialogPresentation =
            DialogPresentation(
                title = null,
                positiveButton = TextAction(
                    text = PayByLinkTranslations.payByLinkPaymentPage.dialog.confirmLabel,
                    action = PayByLinkAction.ConfirmAction
                ),
                negativeButton = TextAction(
                    text = PayByLinkTranslations.payByLinkPaymentPage.dialog.cancelLabel,
                    action = PayByLinkAction.BackAction
                ),
                text = PayByLinkTranslations.payByLinkPaymentPage.dialog.text
            )

    }
}
