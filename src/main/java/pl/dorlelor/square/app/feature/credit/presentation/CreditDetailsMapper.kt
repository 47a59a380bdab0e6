/*
 * Turns one CreditDetails into the list rows, progress block and captions of a credit details
 * screen. The interface mixes abstract decisions (isPrepaid, isInstallmentsShown, isAmountHidden,
 * getMainSection, getSummaryRow, getHeaderCaption, addRepaymentProposal) with default builders
 * that call them, so an implementation picks the policy and inherits the row layout. Builders such
 * as buildOverdueRows return a new list, while the MutableList extensions append to a list the
 * caller owns, so the caller's call order is the on-screen order. No state is kept between calls.
 * The private factories at the end map the argument names used here onto the row classes' own
 * parameters.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionIdOption
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Several defaults call the abstract members, so an override of any of those changes the output of
 * the default builders too.
 */
interface CreditDetailsMapper {

    fun getHeaderRows(details: CreditDetails): List<ListItem>
    fun getDetailRows(details: CreditDetails): List<ListItem>
    fun isPrepaid(details: CreditDetails): Boolean
    fun isInstallmentsShown(details: CreditDetails): Boolean
    fun isAmountHidden(details: CreditDetails): Boolean

    fun getMainSection(details: CreditDetails): CreditProgressItems
    fun getOverdueRows(details: CreditDetails): List<ListItem>?
    fun getBalanceRow(details: CreditDetails): ListRowCaptionModel
    fun getInsuranceSection(details: CreditDetails): CreditProgressItems?
    fun getAmountRows(details: CreditDetails): List<ListItem>
    fun getSummaryRow(details: CreditDetails): ListRowCaptionModel
    fun getHeaderCaption(): ClickableMessageModel

    fun MutableList<ListItem>.addRepaymentProposal(details: CreditDetails)

    fun CreditDetails.isRepaymentSuspended(): Boolean {
        return status == CreditDetails.Status.REPAYMENT_SUSPENDED
    }

    fun CreditDetails.isTerminated(): Boolean {
        return status == CreditDetails.Status.TERMINATED
    }

    /**
     * Pending whenever either implementer decision holds. isInstallmentsShown is evaluated first
     * and isPrepaid is skipped once it is true.
     */
    fun hasPendingState(creditDetails: CreditDetails): Boolean {
        return isInstallmentsShown(creditDetails) || isPrepaid(creditDetails)
    }

    /**
     * The header is added before addRepaymentProposal runs, so any proposal rows that
     * implementation appends appear under the header.
     */
    fun buildHeaderSection(creditDetails: CreditDetails): List<ListItem> = buildList {
        add(
            ButtonHeader(
                title = Translations.credits.creditRepayment.header,
            )
        )
        addRepaymentProposal(creditDetails)
    }

    /**
     * Falls back to the full sum while no balance is known: with balance null and sum 1 000.00 the
     * row shows 1 000.00.
     */
    fun buildBalanceRow(creditDetails: CreditDetails) = ListRowCaptionModel(
        title = Translations.credits.remainingRepayment,
        label = DetailedMoneyMapper.toDetailedLabel(creditDetails.balance ?: creditDetails.sum),
    )

    /**
     * rate is passed straight through as the progress value, with no scaling here. The repaid row
     * shows effectiveSum and the funds row shows sum, both through the short money label.
     */
    fun buildMainSection(creditDetails: CreditDetails) = CreditProgressItems(
        progress = ProgressModel(progress = creditDetails.rate),
        repaid = MultiTitleRow(
            title = Translations.credits.repaymentBigTitle.title,
            value = MoneyOptionsMapper.toLabel(creditDetails.effectiveSum),
        ),
        availableFunds = MultiTitleRow(
            title = Translations.credits.repaymentBigTitle.amount,
            value = MoneyOptionsMapper.toLabel(creditDetails.sum),
        ),
    )

    /**
     * Returns null when the credit has no overdues. Otherwise the list starts with the header and
     * each arrears category follows in this fixed order, only when its amount is non-null. With
     * every category null and no totals, the list holds just the header.
     */
    fun buildOverdueRows(creditDetails: CreditDetails): List<ListItem>? = creditDetails.overdues?.let { overdues ->
        buildList<ListItem> {
            add(ButtonHeader(title = Translations.overdues.summary.header))

            overdues.capitalArrears?.let {
                add(
                    MultiTitleRow(
                        title = Translations.overdues.summary.capitalArrears,
                        value = MoneyOptionsMapper.toLabel(it),
                    )
                )
            }
            overdues.interestArrears?.let {
                add(
                    MultiTitleRow(
                        title = Translations.overdues.summary.interestArrears,
                        value = MoneyOptionsMapper.toLabel(it),
                    )
                )
            }
            overdues.penaltyInterest?.let {
                add(
                    MultiTitleRow(
                        title = Translations.overdues.summary.penaltyInterest,
                        value = MoneyOptionsMapper.toLabel(it),
                    )
                )
            }
            // Only the insurance fee row gets an explanatory caption among the per-category rows.
            overdues.insuranceFee?.let {
                add(
                    MultiTitleRow(
                        title = Translations.overdues.summary.insuranceFee.title,
                        value = MoneyOptionsMapper.toLabel(it),
                        caption = ClickableMessageModel(
                            title = Translations.overdues.summary.insuranceFee.caption.title,
                            message = Translations.overdues.summary.insuranceFee.caption.message,
                        ),
                    )
                )
            }
            overdues.feesAndStatements?.let {
                add(
                    MultiTitleRow(
                        title = Translations.overdues.summary.feesAndStatements,
                        value = MoneyOptionsMapper.toLabel(it),
                    )
                )
            }
            overdues.debtCollectionCosts?.let {
                add(
                    MultiTitleRow(
                        title = Translations.overdues.summary.debtCollectionCosts,
                        value = MoneyOptionsMapper.toLabel(it),
                    )
                )
            }
            // The totals row is added only when totalOverdues is non-null. It reads from
            // creditDetails, not from overdues.
            creditDetails.totalOverdues?.let { overdueAmounts ->
                val title = Translations.overdues.summary.total.title
                // Amounts are joined with " + " into a single text
                val segments = buildList<RichText.Segment> {
                    // Separators go before every amount except the first. For two amounts A and B
                    // this yields A, space, plus, space, B: five segments.
                    overdueAmounts.forEachIndexed { index, money ->
                        if (index > 0) {
                            add(RichText.Segment.Spacing(" "))
                            add(RichText.Segment.Symbol("+"))
                            add(RichText.Segment.Spacing(" "))
                        }
                        add(MoneyOptionsMapper.toLabel(money).segment)
                    }
                }
                // A single amount is used as its own segment, without a Group around it. Any other
                // count, including an empty list, is wrapped in a Group.
                val valueWithTag = RichText(
                    if (segments.size == 1) segments[0] else RichText.Segment.Group(segments),
                    tag = "no-tag",
                )
                // The caption explaining the sum appears only when more than one amount is joined,
                // for example totals in two currencies.
                add(
                    MultiTitleRow(
                        title = title,
                        value = valueWithTag,
                        caption = if (overdueAmounts.size > 1) ClickableMessageModel(
                            title = Translations.overdues.summary.total.caption.title,
                            message = Translations.overdues.summary.total.caption.message,
                        ) else null,
                    )
                )
            }
        }
    }

    /**
     * Terminated credits get no action section. Every other status delegates to the implementer's
     * getMainSection, so the result is nullable.
     */
    fun buildActionSection(creditDetails: CreditDetails) = when (creditDetails.status) {
        CreditDetails.Status.TERMINATED -> null
        else -> getMainSection(creditDetails)
    }

    /**
     * Prepaid credits show the contract sum as the credit amount. Otherwise the implementer's
     * summary row is used unchanged.
     */
    fun buildAmountRow(creditDetails: CreditDetails) = when {
        isPrepaid(creditDetails) -> ListRowCaptionModel(
            title = Translations.credits.creditAmount,
            label = DetailedMoneyMapper.toDetailedLabel(creditDetails.sum),
        )
        else -> getSummaryRow(creditDetails)
    }

    /**
     * The default has no empty-state rows. An implementation may override this to supply them.
     */
    fun getEmptyRows(creditDetails: CreditDetails): List<ListItem>? = null

    /**
     * Appends the rate row before the totals row.
     */
    fun MutableList<ListItem>.addDetailRows(creditDetails: CreditDetails) {
        addRateRow(creditDetails)
        addTotalRows(creditDetails)
    }

    /**
     * Hidden amounts win over a known date: the placeholder shows even when installmentDate is
     * set. Otherwise the formatted date is shown, or the placeholder when the date is null.
     */
    fun MutableList<ListItem>.addPaymentDateRow(creditDetails: CreditDetails) {
        add(
            MultiTitleRow(
                title = Translations.credits.creditRepayment.title,
                value = if (isAmountHidden(creditDetails)) Translations.credits.creditRepayment.placeholder else creditDetails.installmentDate?.let {
                    DateFormats.formatDayMonthYear(it)
                }?.createText() ?: Translations.credits.creditRepayment.placeholder,
            )
        )
    }

    /**
     * With no overpayment, a zero amount in the credit's own currency is shown, so the row is
     * never left out.
     */
    fun MutableList<ListItem>.addFeeRow(creditDetails: CreditDetails) {
        add(
            MultiTitleRow(
                title = Translations.credits.additionalInfo.fee,
                value = MoneyOptionsMapper.toLabel(
                    creditDetails.overpayment ?: Money.of(amount = "0.00", currency = creditDetails.currency)
                ),
            )
        )
    }

    /**
     * Unlike the totals in buildOverdueRows, this row is always added and never has a caption. A
     * null totalOverdues becomes a single zero amount, which takes the one-segment path below.
     */
    fun MutableList<ListItem>.addTotalRows(creditDetails: CreditDetails) {
        val title = Translations.credits.additionalInfo.total
        val amounts = creditDetails.totalOverdues
            ?: listOf(Money.of(amount = "0.00", currency = creditDetails.currency))
        // Amounts are joined with " + " into a single text
        val segments = buildList<RichText.Segment> {
            amounts.forEachIndexed { index, money ->
                if (index > 0) {
                    add(RichText.Segment.Spacing(" "))
                    add(RichText.Segment.Symbol("+"))
                    add(RichText.Segment.Spacing(" "))
                }
                add(MoneyOptionsMapper.toLabel(money).segment)
            }
        }
        val valueWithTag = RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Group(segments),
            tag = "no-tag",
        )
        add(
            MultiTitleRow(
                title = title,
                value = valueWithTag,
            )
        )
    }

    fun getDefaultCaption() = ClickableMessageModel(
        title = Translations.credits.creditRepayment.captionTitle,
        message = Translations.credits.creditRepayment.captionMessage,
    )

    /**
     * Both rows show only the placeholder and take no credit data. The second row's caption comes
     * from the implementer's getHeaderCaption.
     */
    fun MutableList<ListItem>.addSummaryRows() {
        add(
            MultiTitleRow(
                title = Translations.credits.creditRepayment.title,
                value = Translations.credits.creditRepayment.placeholder,
            )
        )
        add(
            MultiTitleRow(
                title = Translations.credits.creditRepayment.summaryTitle,
                value = Translations.credits.creditRepayment.placeholder,
                caption = getHeaderCaption(),
            )
        )
    }

    /**
     * nextRepaymentDate is the row label supplied by the caller. The value is the formatted
     * installment date, or the placeholder when there is none.
     */
    fun MutableList<ListItem>.addNextRepaymentOption(
        creditDetails: CreditDetails,
        nextRepaymentDate: RichText,
    ) {
        val nextPaymentValue = creditDetails.installmentDate?.let {
            DateFormats.formatDayMonthYear(it)
        }?.createText() ?: Translations.credits.creditRepayment.placeholder

        // Only the first CHANGE_INSTALLMENT_DATE proposal is used. Without one the button is null
        // and the row has no action.
        val applyChangeProposal = creditDetails.proposals.firstOrNull {
            it.type == ContextualProposal.Type.CHANGE_INSTALLMENT_DATE
        }?.let {
            TextAction(text = Translations.credits.actionButtons.changeDate, action = CreditAction.ShowProposal(it))
        }

        add(
            CheckableListItem(
                header = MultiTextItem(
                    title = nextRepaymentDate,
                    value = nextPaymentValue,
                ),
                button = applyChangeProposal,
            )
        )
    }

    /**
     * Nothing is added when installments is null. Both branches show the same total and left
     * counts as text: total 36 and left 12 pass "36" and "12" to formatValue.
     */
    fun MutableList<ListItem>.addInstallmentRow(creditDetails: CreditDetails) {
        creditDetails.installments?.let { installments ->
            if (isInstallmentsShown(creditDetails)) {
                add(
                    TitleDescriptionOption(
                        title = Translations.credits.installment.left,
                        descriptions = Translations.credits.installment.formatValue(
                            total = "${installments.installmentsTotal}".createText(),
                            left = "${installments.installmentsLeft}".createText(),
                        ),
                        infoMessage = Translations.credits.installment.left.text,
                    )
                )
            } else {
                // When installments are not shown as an option, the row instead carries a close
                // button that dispatches CreditAction.Dismiss.
                add(
                    ButtonDescriptionListItem(
                        title = Translations.credits.installment.left,
                        description = Translations.credits.installment.formatValue(
                            total = "${installments.installmentsTotal}".createText(),
                            left = "${installments.installmentsLeft}".createText(),
                        ),
                        button = TextAction(
                            text = Translations.credits.actionButtons.close,
                            action = CreditAction.Dismiss,
                        ),
                    )
                )
            }
        }
    }

    /**
     * The insurance is carried inside the ShowInsurance action used as the option id, so selecting
     * the row hands that insurance to the action.
     */
    fun MutableList<ListItem>.addInsuranceRow(creditDetails: CreditDetails) {
        creditDetails.insurance?.let {
            add(
                TitleDescriptionIdOption(
                    title = Translations.credits.insurance,
                    summaryRow = it.name.createText(),
                    id = CreditAction.ShowInsurance(it),
                )
            )
        }
    }

    /**
     * The interest rate is formatted by PercentageMapper and then wrapped as text.
     */
    fun MutableList<ListItem>.addRateRow(creditDetails: CreditDetails) {
        add(
            MultiTitleRow(
                title = Translations.credits.additionalInfo.rate,
                value = PercentageMapper.formatText(creditDetails.interestRate).createText(),
            )
        )
    }

    fun MutableList<ListItem>.addHeaderRow() {
        add(
            ButtonHeader(
                title = Translations.credits.additionalInfo.header
            )
        )
    }

    /**
     * Principal and interest rows are each added only when their amount is non-null.
     * isAmountHidden swaps a present amount for the placeholder but never removes the row.
     */
    fun MutableList<ListItem>.addAmountRows(creditDetails: CreditDetails) {
        creditDetails.capitalInstallment?.let {
            add(
                MultiTitleRow(
                    title = Translations.credits.creditRepayment.principal,
                    value = if (isAmountHidden(creditDetails)) Translations.credits.creditRepayment.placeholder else MoneyOptionsMapper.toLabel(it),
                )
            )
        }
        creditDetails.interestInstallment?.let {
            add(
                MultiTitleRow(
                    title = Translations.credits.creditRepayment.interest,
                    value = if (isAmountHidden(creditDetails)) Translations.credits.creditRepayment.placeholder else MoneyOptionsMapper.toLabel(it),
                )
            )
        }
    }

    /**
     * The term row's value is the credit's currency code.
     */
    fun MutableList<ListItem>.addTermRow(creditDetails: CreditDetails) {
        add(
            MultiTitleRow(
                title = Translations.credits.additionalInfo.term,
                value = creditDetails.currency.code.createText(),
            )
        )
    }

    /**
     * The end date row is added only when endDate is non-null.
     */
    fun MutableList<ListItem>.addOptionalDateRow(creditDetails: CreditDetails) {
        creditDetails.endDate?.let {
            add(
                MultiTitleRow(
                    title = Translations.credits.additionalInfo.endDate,
                    value = DateFormats.formatDayMonthYear(it).createText(),
                )
            )
        }
    }

    /**
     * Two rows in this order: the period row, which shows productName, then the contract number.
     */
    fun MutableList<ListItem>.addPeriodRows(creditDetails: CreditDetails) {
        add(
            MultiTitleRow(
                title = Translations.credits.additionalInfo.period,
                value = creditDetails.productName.createText(),
            )
        )
        add(
            MultiTitleRow(
                title = Translations.credits.additionalInfo.contractNumber,
                value = creditDetails.contractNumber.createText(),
            )
        )
    }

    /**
     * startDate is formatted directly, with no null fallback, unlike the optional end date.
     */
    fun MutableList<ListItem>.addCreatedDateRow(creditDetails: CreditDetails) {
        add(
            MultiTitleRow(
                title = Translations.credits.additionalInfo.startDate,
                value = DateFormats.formatDayMonthYear(creditDetails.startDate).createText(),
            )
        )
    }
}

// The rows in the argument forms the defaults above build them with: a label (title) and its value, as the row classes'
// caption and title.

private fun ListRowCaptionModel(title: RichText, label: RichText) = ListRowCaptionModel(caption = title, title = label)

/**
 * Maps the progress argument onto the model's defaultProgress.
 */
private fun ProgressModel(progress: Double) = ProgressModel(defaultProgress = progress)

/** The explanation a row's caption opens is the row's accessory. */
private fun MultiTitleRow(title: RichText, value: RichText, caption: ClickableMessageModel?) =
    MultiTitleRow(title = title, value = value, accessory = caption)

/**
 * The label becomes the item's caption and the shown value becomes its title.
 */
private fun MultiTextItem(title: RichText, value: RichText) = MultiTextItem(caption = title, title = value)

/**
 * The optional action button is stored as the item's key, so a null button gives a null key.
 */
private fun CheckableListItem(header: MultiTextItem, button: TextAction?) = CheckableListItem(labels = header, key = button)

/** infoMessage is the title's own text, which the option takes as its test tag (its only text slot besides the two rows). */
private fun TitleDescriptionOption(title: RichText, descriptions: RichText, infoMessage: String) =
    TitleDescriptionOption(title = title, description = descriptions, testTag = infoMessage)

/**
 * Arguments are swapped: the row title goes into the item's description slot and the formatted
 * count into trailingText.
 */
private fun ButtonDescriptionListItem(title: RichText, description: RichText, button: TextAction) =
    ButtonDescriptionListItem(description = title, button = button, trailingText = description)

/**
 * The action passed as id identifies the option, and summaryRow becomes its description.
 */
private fun TitleDescriptionIdOption(title: RichText, summaryRow: RichText, id: CreditAction) =
    TitleDescriptionIdOption(id = id, title = title, description = summaryRow)
