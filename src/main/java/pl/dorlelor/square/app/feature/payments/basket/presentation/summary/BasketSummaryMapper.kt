/*
 * Turns the selected basket payments, their fee forecast and an optional basket identifier into
 * one process summary model with rows and buttons. The single public builder assembles the rows in
 * a fixed order from the private row builders and drops the missing identifier row. It then adds
 * three buttons. Row values are plain text made through the file's small wrapper functions, and
 * amounts are labelled by the shared money mapper.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.summary

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.payments.basket.BasketIdentifierResponse
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TrailingDescriptionRow
import pl.dorlelor.square.app.widget.table.TitleOnlyModel
import pl.dorlelor.square.lib.translations.Translations

object BasketSummaryMapper {
    /**
     * Parsed once, when the object is first used, from a comma-decimal string in the default
     * currency; it seeds the total so that an empty list sums to zero.
     */
    private val ZERO_AMOUNT = Money.parse("0,00", Currency.defaultCurrency())

    /**
     * Returns null when no identifier response is given. Otherwise it shows the response's
     * identifier as text.
     */
    private fun buildIdentifierRow(
        response: BasketIdentifierResponse?,
    ) = response?.let { basketIdentifier ->
        MultiTitleRow(
            title = Translations.PaymentsBasketTranslations.summary.identifierTitle(),
            value = basketIdentifier.basketIdentifier.toString(),
        )
    }

    /**
     * Sends the Draft action, styled as secondary.
     */
    private fun buildSecondaryButton(): Button =
        Button(
            action = SummaryActionBase.Draft,
            text = Translations.PaymentsBasketTranslations.summary.draftButtonText(),
            style = Button.ButtonStyle.secondary(),
        )

    /**
     * The value is the current local date and time formatted as day, month and year, read each
     * time a summary is built.
     */
    private fun buildSenderRow(): MultiTitleRow =
        MultiTitleRow(
            title = Translations.PaymentsBasketTranslations.summary.senderTitle(),
            value = DateFormats.formatDayMonthYear(DateTimeUtils.currentLocalDateTime()),
        )

    /**
     * The index is the payment's zero-based position in the list. It selects the indexed item of
     * the payment-items translation, whose name becomes the row's test tag. The recipient is the
     * title, the payment title is the second line, the transfer amount trails, and the row is
     * never highlighted.
     */
    private fun buildPaymentRow(
        index: Int,
        payment: PaymentsBasket.PaymentBasketItem,
    ) = TrailingDescriptionRow(
        item = MultiTextItem(
            title = TextNodeFactory.createPlainText(payment.recipientName),
            value = TextNodeFactory.createPlainText(payment.title),
            icon = null,
            actionTitle = Translations.PaymentsBasketTranslations.summary.paymentItems()
                .item(index).label(),
        ),
        trailing = MoneyOptionsMapper.toLabel(payment.transferAmount),
        false,
    )

    /**
     * A header row above the per-payment rows, reusing the payment-items title.
     */
    private fun buildTableRow(): TitleOnlyModel =
        TitleOnlyModel(
            title = Translations.PaymentsBasketTranslations.summary.paymentItems(),
        )

    /**
     * Shows the list size, so three payments give "3" and an empty list gives "0".
     */
    private fun buildCountRow(payments: List<PaymentsBasket.PaymentBasketItem>): MultiTitleRow =
        MultiTitleRow(
            title = Translations.PaymentsBasketTranslations.summary.countTitle(),
            value = payments.size.toString(),
        )

    /**
     * Despite its name, this sends the Proceed action with the proceed text, styled as secondary.
     */
    private fun buildEditButton(): Button =
        Button(
            action = SummaryActionBase.Proceed,
            text = Translations.PaymentsBasketTranslations.summary.proceedButtonText(),
            style = Button.ButtonStyle.secondary(),
        )

    private fun buildPrimaryButton(): Button =
        Button(
            action = SummaryActionBase.Complete,
            text = Translations.PaymentsBasketTranslations.summary.completeButtonText(),
            style = Button.ButtonStyle.primary(),
        )

    /**
     * Adds every transfer amount to the zero seed, so 10,00 and 5,50 give 15,50, and no payments
     * give 0,00.
     */
    private fun buildTotalAmountRow(payments: List<PaymentsBasket.PaymentBasketItem>): MultiTitleRow =
        MultiTitleRow(
            title = Translations.PaymentsBasketTranslations.summary.totalAmountTitle(),
            value = MoneyOptionsMapper.toLabel(
                payments.fold(ZERO_AMOUNT) { acc, x -> acc + x.transferAmount }
            ),
        )

    /**
     * Shows only the forecast's total fee, not its timing.
     */
    private fun buildFeeRow(model: PrognoseFeeAndTimeModel): MultiTitleRow =
        MultiTitleRow(
            title = Translations.PaymentsBasketTranslations.summary.feeTitle(),
            value = MoneyOptionsMapper.toLabel(model.totalFee),
        )

    /**
     * The receiver of the with block is the selected list, referred to as this@with inside the
     * nested buildList lambdas.
     */
    fun buildSummary(
        selectedPayments: List<PaymentsBasket.PaymentBasketItem>,
        transferFees: PrognoseFeeAndTimeModel,
        response: BasketIdentifierResponse?,
    ) = with(selectedPayments) {
        ProcessSummaryModel(
            title = Translations.PaymentsBasketTranslations.summary.screenTitle(),
            message = ProcessSummaryModel.SummaryListModel(
                title = Translations.PaymentsBasketTranslations.summary.summaryHeader,
                description = Translations.PaymentsBasketTranslations.summary
                    .summaryDescription(),
                // The identifier row is null without a basket identifier; null rows are dropped.
                items = buildList {
                    // Rows appear in this order: count, total, fee, identifier, date and table
                    // header, then one row per payment.
                    add(buildCountRow(this@with))
                    add(buildTotalAmountRow(this@with))
                    add(buildFeeRow(transferFees))
                    add(buildIdentifierRow(response))
                    add(buildSenderRow())
                    add(buildTableRow())

                    // Payment rows follow the list order, and their indexes start at zero.
                    this@with.onEachIndexed { index: Int, payment ->
                        add(
                            buildPaymentRow(
                                index = index,
                                payment = payment,
                            )
                        )
                    }
                }.filterNotNull(),
            ),
            actions = buildList {
                // Buttons run Proceed, then Draft, then Complete, and only the last is primary.
                add(buildEditButton())
                add(buildSecondaryButton())
                add(buildPrimaryButton())
            },
        )
    }
}

/** A row of a label and a plain value (the identifier, the date and the count). */
private fun MultiTitleRow(title: RichText, value: String) =
    MultiTitleRow(title = title, value = TextNodeFactory.createPlainText(value))

/** A payment row: the payment's texts with its amount trailing. */
private fun TrailingDescriptionRow(item: MultiTextItem, trailing: RichText, highlighted: Boolean) =
    TrailingDescriptionRow(description = item, trailing = trailing, highlighted = highlighted)

/**
 * The payment's texts: the recipient as the title, the payment title as the second line; the
 * row's indexed tag is its test tag. The row has no icon.
 */
private fun MultiTextItem(title: RichText, value: RichText, icon: Nothing?, actionTitle: String) =
    MultiTextItem(title = title, title2 = value, testTag = actionTitle)

/** An indexed row tag's name, as the payment rows' test tag. */
private fun Tag.label(): String = name
