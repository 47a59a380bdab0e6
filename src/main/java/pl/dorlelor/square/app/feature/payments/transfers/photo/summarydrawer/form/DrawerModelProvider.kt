/*
 * Builds the drawer model once, in init, from the scanned transfer data, and then starts the
 * account-number lookup. The rows use the translated summary texts: header, recipient name,
 * amount, transfer title and the formatted account number. The amount row is left out when the
 * amount is absent or zero. The account-number row starts without a bank label and is wrapped by
 * FlowFactory.createReadOnlyValue. AccountNumberForm later writes a labelled row into that same
 * holder, and DrawerModel.Content turns the change into a new list.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createTextNode
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.PhotoTransferData
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.DrawerContent
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.DrawerModel
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

class DrawerModelProvider(
    entryModel: PhotoTransferData,
    scopeProvider: ChangeNotifier,
    private val transferInfoRepository: TransferInfoRepository2,
) {
    /**
     * Assigned once in init, before AccountNumberForm is created, because the form reads
     * model.content.accountNumber.
     */
    val model: DrawerModel

    init {
        // One translation lookup for the summary section, reused for the header, the row captions
        // and the button titles.
        val summary = TransferTranslations.drawer().summary()
        val mapped = DrawerModel.Content(
            header = ButtonHeader(
                title = summary.title()
            ),
            recipient = MultiTitleRow(
                title = summary.rows().title(),
                main = createTextNode(entryModel.recipientName)
            ),
            sender = buildAmountRow(entryModel.transferAmount),
            transferTitle = MultiTitleRow(
                title = summary.rows().subtitle(),
                main = entryModel.transferTitle
            ),
            accountNumber = buildAccountRow(entryModel.accountNumber, null).let {
                // The first account row is built with a null label; the bank name can only arrive
                // later through AccountNumberForm.
                FlowFactory.createReadOnlyValue(it)
            }
        )
        // Proceed gets the primary inverted style and a top-divided spacing preset; Dismiss uses
        // the secondary style with default spacing. Each button sends the DrawerContent object
        // that DrawerPresenter matches on.
        model = DrawerModel(
            content = mapped,
            buttons = DrawerModel.Buttons(
                proceed = Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    title = summary.buttons().proceed(),
                    messageToSend = DrawerContent.Proceed,
                    spacing = ListItemSpacing.presetTopDivided()
                ),
                dismiss = Button(
                    style = Button.ButtonStyle.secondaryInverted(),
                    title = summary.buttons().dismiss(),
                    messageToSend = DrawerContent.Dismiss
                )
            )
        )
        // Not stored in a field; the form lives on through the listener it adds to scopeProvider.
        // Its factory reuses buildAccountRow, so the updated row differs from the first one only
        // in its label.
        AccountNumberForm(
            scopeProvider = scopeProvider,
            transferInfoRepository = transferInfoRepository,
            accountNumberUiModel = model.content.accountNumber,
            accountNumber = entryModel.accountNumber,
            accountNumberUiModelFactory = { accountNumber, labelVal ->
                buildAccountRow(
                    accountNumber = accountNumber,
                    labelVal = labelVal
                )
            }
        )
    }

    /**
     * A null labelVal gives a row without a third text, as in the first row built with null. A
     * bank name gives the same caption and number, with the name below them.
     */
    private fun buildAccountRow(
        accountNumber: AccountNumber,
        labelVal: String?
    ) = MultiTitleRow(
        title = TransferTranslations.drawer().summary().rows().accountNumber(),
        main = createTextNode(
            AccountNumberFormatter
                .formatNumber(accountNumber)
        ),
        label = labelVal?.let {
            createTextNode(it)
        }
    )

    /**
     * Returns null for a null amount or a zero amount, so listOfNotNull in Content drops the row.
     * For example, 0.00 gives no row, while 12.50 gives a row whose text comes from
     * MoneyOptionsMapper.
     */
    private fun buildAmountRow(amount: Amount?): MultiTitleRow? {
        return amount
            ?.let {
                if (it.isEqualToZero()) {
                    // Non-local return from buildAmountRow, which skips the mapping to a row
                    // below.
                    return null
                } else {
                    // The whole amount, grosze included. The code carries no currency (its country
                    // is PL or empty), so the amount is in PLN.
                    Money.of(it, Currency.PLN)
                }
            }
            ?.let { money ->
                MultiTitleRow(
                    title = TransferTranslations.drawer().summary().rows().amount(),
                    main = MoneyOptionsMapper.toLabel(money)
                )
            }
    }
}

/** A row under the names the drawer passes: the row's label as its caption, the value as its title, the bank's label below it. */
private fun MultiTitleRow(title: RichText, main: RichText, label: RichText? = null) =
    MultiTitleRow(caption = title, title = main, title2 = label)

/** The transfer title's row: its value is the scanned plain text. */
private fun MultiTitleRow(title: RichText, main: String) = MultiTitleRow(title, main.createTextNode())

/** A plain text in the call form createTextNode(text). */
private fun createTextNode(text: String) = text.createTextNode()
