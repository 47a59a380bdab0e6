/*
 * Extends the fee rows of TransferInfoRows with the rest of a transfer summary: one
 * caption-and-title row per field, an amount row with its currency conversion, a total-fees row
 * and two action buttons. Most row builders take a nullable value and return null when it is
 * absent, so the row can be dropped. The inherited transferRows and zeroAmountRow are reached
 * through the alias methods further down. The methods hold no state, so they can be called in any
 * order.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer.common

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

interface TransferSummaryRows : TransferInfoRows {
    /**
     * The title is resolved from the priority translations by the enum constant's name.
     */
    fun priorityRow(type: Transfer.PriorityType?): MultiTitleRow? {
        if (type == null) return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.common().transferPriority.tooltipTitle,
            title = Translations.TransferTranslations.common().transferPriority.resolve(type.name).toPlainText(),
        )
    }

    /**
     * The time string is shown as given, with no formatting.
     */
    fun timeRow(time: String?): MultiTitleRow? {
        if (time == null) return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.timeSend(),
            title = time,
        )
    }

    fun accountRow(accountNumber: String?): MultiTitleRow? {
        if (accountNumber == null) return null
        return MultiTitleRow(
            caption = Translations.CardTranslations.summary().fields().account(),
            title = accountNumber,
        )
    }

    /** The recipient's account number ("to account"). */
    fun ibanRow(accountNumber: AccountNumber): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.headerToAccount(),
            title = TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(accountNumber)),
        )
    }

    /** The recipient's details beside the name: the address, when there is one. */
    fun detailsRow(input: TransferSummary): MultiTitleRow? {
        val address = input.recipientAddress ?: return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.detailsTransferRecipientAddress(),
            title = address,
        )
    }

    fun titleRow(title: String?): MultiTitleRow? {
        if (title == null) return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.titleTransfer(),
            title = title,
        )
    }

    fun descriptionRow(description: String?): MultiTitleRow? {
        if (description == null) return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.description(),
            title = description,
        )
    }

    fun cardNumberRow(cardNumber: String): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.CardTranslations.summary().fields().cardNumber(),
            title = cardNumber,
        )
    }

    /**
     * Formats only month and year, separated by a slash, unlike the day-month-year rows.
     */
    fun monthYearRow(date: LocalDate): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.CardTranslations.summary().fields().monthYear(),
            title = DateFormats.formatMonthYearSlash(date),
        )
    }

    fun dateRow(date: LocalDate?): MultiTitleRow? {
        if (date == null) return null
        return MultiTitleRow(
            caption = Translations.CardTranslations.summary().fields().date(),
            title = DateFormats.formatDayMonthYear(date),
        )
    }

    fun ownerRow(owner: String?): MultiTitleRow? {
        if (owner == null) return null
        return MultiTitleRow(
            caption = Translations.CardTranslations.summary().fields().owner(),
            title = owner,
        )
    }

    fun recipientRow(recipient: String): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.recipient(),
            title = recipient,
        )
    }

    fun amountRow(money: Money): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.amountTitle(),
            title = MoneyOptionsMapper.toLabel(money),
        )
    }

    /**
     * amountRow and balanceRow format Money with the same mapper and differ only in caption.
     */
    fun balanceRow(money: Money): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.transferBalanceTitle(),
            title = MoneyOptionsMapper.toLabel(money),
        )
    }

    /**
     * Same day-month-year format as dateRow, but under the selected-date caption, and since the
     * date cannot be null there is always a row.
     */
    fun selectedDateRow(selectedDate: LocalDate): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.selectedDate(),
            title = DateFormats.formatDayMonthYear(selectedDate),
        )
    }

    /**
     * Builds the amount row. When the prognosis converts between two currencies it adds a second
     * title with the converted amount and rate, and a clickable exchange-rate details accessory.
     */
    fun amount(
        transferInfo: TransferInfo,
        money: Money,
        isVisible: Boolean = false,
    ): MultiTitleRow {
        val prognosesFee = transferInfo.prognosesFee

        // Equal currencies, including both null, mean no conversion. If only one is null they
        // differ, but the null check below then yields no second title.
        val customTitle = if (prognosesFee != null && prognosesFee.exchangeCurrencyTo != prognosesFee.exchangeCurrencyFrom) {
            val transactionCurrencyAmount = prognosesFee.transactionCurrencyAmount
            val rate = prognosesFee.exchangeRate
            val currency = prognosesFee.exchangeCurrencyTo
            // All three values are needed, and if any is missing the row keeps a single title.
            // Example: amount, rate and target currency all present give "amount (rate)", four
            // parts wrapped in a group.
            if (transactionCurrencyAmount != null && rate != null && currency != null) {
                val parts = buildList<RichText.Part> {
                    add(OptionalCentsMapper.toLabel(transactionCurrencyAmount).part)
                    add(RichText.Part.Text(" ("))
                    add(ExchangeRateMapper.formatRateText(currency, rate).part)
                    add(RichText.Part.Text(")"))
                }
                // A single part is used as is, several are wrapped in a group
                RichText(
                    content = if (parts.size == 1) parts[0] else RichText.Part.Group(parts),
                    tag = "no-tag",
                )
            } else {
                null
            }
        } else {
            null
        }

        // The details link shows whenever there is conversion text, or when the caller forces it
        // with isVisible even without any.
        val clickable = if (customTitle != null || isVisible) {
            ClickableMessageModel(
                caption = Translations.TransferTranslations.summary.exchangeRateDetails(),
            )
        } else {
            null
        }

        // The main title prefers the prognosis' transactionAmount and falls back to the passed
        // money only when there is no prognosis or that amount is null.
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.amountTitle(),
            title = MoneyOptionsMapper.toLabel(prognosesFee?.transactionAmount ?: money),
            title2 = customTitle,
            accessory = clickable,
        )
    }

    /**
     * The title is the summary's formatted account number. The second title is the bank name,
     * present only when the optional holds a value whose name is not null.
     */
    fun transferRow(input: TransferSummary): MultiTitleRow {
        val bank = input.transferInfo.optional.getOrNull()
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.form(),
            title = TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(input.accountNumber)),
            title2 = bank?.name?.let { TextNodeFactory.createPlainText(it) },
        )
    }

    fun labelRow(label: String?): MultiTitleRow? {
        if (label == null) return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.label(),
            title = label,
        )
    }

    /**
     * Both titles come from the product: its label and its formatted account number.
     */
    fun productRow(item: ProductItem?): MultiTitleRow? {
        if (item == null) return null
        return MultiTitleRow(
            caption = Translations.CardTranslations.summary().fields().product(),
            title = TextNodeFactory.createPlainText(item.label),
            title2 = TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(item.accountNumber)),
        )
    }

    fun flagRow(flag: Boolean?): MultiTitleRow? {
        // Only an explicit true gives a row; false and null both give none.
        if (flag != true) return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.common().phoneNumber(),
            title = Translations.common.yes.toPlainText(),
        )
    }

    /**
     * The primary button with the Proceed action; detailsButton is its secondary counterpart with
     * the SaveLater action.
     */
    fun summaryButton(): Button {
        return Button(
            style = Button.ButtonStyle.primary(),
            caption = Translations.TransferTranslations.common().proceed(),
            action = SummaryActionBase.Proceed,
        )
    }

    /** [summaryButton] and [detailsButton] under the names the summary factories call. */
    fun primaryButton(): Button = summaryButton()
    fun secondaryButton(): Button = detailsButton()
    fun confirmButton(): Button = summaryButton()
    fun cancelButton(): Button = detailsButton()

    /**
     * The fee rows under the names the own-transfer, VAT, tax and phone summaries call: feeRow is the amount with its
     * fee conversion ([amount]), feeRow() the phone transfer's fixed zero fee ([zeroAmountRow]), infoRow the total
     * fees ([feeListRow]) and infoRows the delivery date with the fee rows ([transferRows]), as the domestic summary
     * adds them after the date.
     */
    fun feeRow(transferInfo: TransferInfo, money: Money): MultiTitleRow = amount(transferInfo, money)
    fun feeRow(): MultiTitleRow = zeroAmountRow()
    fun infoRow(info: TransferInfo): MultiTitleRow? = feeListRow(info)
    fun infoRows(info: TransferInfo?): List<MultiTitleRow> = transferRows(info)

    /** A text under the generic label, the row the domestic summary ends with ([labelRow]). */
    fun textRow(text: String?): MultiTitleRow? = labelRow(text)

    /** The amount row ([amountRow]) under the name the phone and tax summaries call. */
    fun moneyRow(money: Money): MultiTitleRow = amountRow(money)

    fun detailsButton(): Button {
        return Button(
            style = Button.ButtonStyle.secondary(),
            caption = Translations.TransferTranslations.summary.details(),
            action = SummaryActionBase.SaveLater,
        )
    }

    /**
     * Lists every total transaction amount of the prognosis, one per line, with a fees accessory.
     * A missing prognosis, a null list or an empty list gives no row.
     */
    fun feeListRow(transferInfo: TransferInfo): MultiTitleRow? {
        val amounts = transferInfo.prognosesFee
            ?.totalTransactionAmounts
            ?.takeIf { it.isNotEmpty() }
            ?: return null

        val labels = amounts.map { MoneyOptionsMapper.toLabel(it) }
        // Amounts are listed one per line
        val parts = buildList<RichText.Part> {
            // A newline goes before each label except the first, so two amounts give three parts:
            // label, newline, label.
            labels.forEachIndexed { index, label ->
                if (index > 0) {
                    add(RichText.Part.Text("\n"))
                }
                add(label.part)
            }
        }
        // With a single amount, its one label part is used directly instead of a group.
        val customTitle = RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Group(parts),
            tag = "no-tag",
        )

        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.totalFees(),
            title = customTitle,
            accessory = ClickableMessageModel(
                caption = Translations.TransferTranslations.summary.fees(),
            ),
        )
    }
}
