/*
 * Builds the rows of a mortgage credit's details screen from a CreditDetails. getOverdueRows gives
 * the installment and sum rows and then one row per repayment account, titled by the account's
 * currency. Loan-type accounts get a plain row and other accounts get a tappable one.
 * addRepaymentProposal adds the payment date and a total that joins several amounts with plus
 * signs. getDetailRows assembles the full list in a fixed order, with most row groups delegated to
 * the interface's helpers, and the prepaid, installments-shown and pending checks go through this
 * class's own overrides by way of private extension properties.
 */
package pl.dorlelor.square.app.feature.credit.presentation.mortgage

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.CreditAction
import pl.dorlelor.square.app.feature.credit.presentation.CreditDetailsMapper
import pl.dorlelor.square.app.feature.credit.presentation.details
import pl.dorlelor.square.app.feature.credit.presentation.foreignCurrencyTitle
import pl.dorlelor.square.app.feature.credit.presentation.plnTitle
import pl.dorlelor.square.app.feature.credit.presentation.repaymentAccount
import pl.dorlelor.square.app.feature.user.base.BaseProductType
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.ListRow
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.IdentifiedListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.credit.presentation.CreditProgressItems
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

/**
 * Mapper do wyświetlania szczegółów kredytu hipotecznego.
 *
 * Zwraca wzbogaconą listę wierszy (wykonanie akcji i translacje) konkretnego kredytu.
 *
 * @see CreditDetailsMapper
 */
internal class MortgageCreditRows(
    private val editNameModel: EditableInputOption,
) : CreditDetailsMapper {
    /**
     * The header rows come straight from the interface's buildHeaderSection, with nothing specific
     * to mortgages added.
     */
    override fun getHeaderRows(creditDetails: CreditDetails) = buildHeaderSection(creditDetails)

    /**
     * Rows are appended in this order: installment, sum, then repayment accounts. A prepaid credit
     * gets none of them, and the account rows are also skipped when installments are shown.
     */
    override fun getOverdueRows(creditDetails: CreditDetails): List<ListRow> = buildList {
        if (!creditDetails.isPrepaid) {
            addOptionRows(creditDetails)
            addLimitRows(creditDetails)
        }
        // Both flags must be false. They come from this class's isInstallmentsShown and isPrepaid
        // overrides through the extension properties below, so changing those overrides changes
        // which rows appear.
        if (!creditDetails.isInstallmentsShown && !creditDetails.isPrepaid) {
            creditDetails
                .repaymentAccounts
                ?.forEach { product ->
                    val title = if (product.currency != Currency.pln) {
                        Translations.CreditsTranslations.mortgage.repaymentAccount.foreignCurrencyTitle
                    } else {
                        Translations.CreditsTranslations.mortgage.repaymentAccount.plnTitle
                    }

                    // Accounts of a loan type get a plain row with the balance and the full
                    // account number and no action. Any other account becomes an item that opens
                    // the account when tapped.
                    if (product.isLoanProduct()) {
                        add(
                            MultiTitleRow(
                                title = title,
                                description = MoneyOptionsMapper.format(product.availableFunds),
                                descriptionSecondary = AccountNumberFormatter.format(product.accountNumber).toRichText(),
                            )
                        )
                    } else {
                        val name = RowMapper.createRow(product.displayLabel, product.isCoowner, true)
                        val amount = MoneyOptionsMapper.format(product.availableFunds)
                        // These non-loan rows show a masked number, while the details list shows
                        // the full formatted one.
                        val number = MaskedAccountMapper.map(product.accountNumber).toRichText()
                        add(
                            IdentifiedListItem(CreditAction.OpenAccount(product), amount, title, name, number)
                        )
                    }
                }
        }
    }

    /**
     * Adds the payment date row first, then a total row only when totalPayments is not null.
     */
    override fun MutableList<ListRow>.addRepaymentProposal(creditDetails: CreditDetails) {
        addPaymentDateRow(creditDetails)
        creditDetails.totalPayments?.let { amounts ->
            val translations = Translations.CreditsTranslations.general.creditRepayment
            val title = translations.summaryTitle
            // While the credit is pending, the placeholder replaces the amounts.
            val description = if (creditDetails.hasPendingState) {
                translations.placeholder
            } else {
                // Amounts joined with " + " into a single rich text
                val segments = buildList<RichText.Segment> {
                    // Separators go before every amount except the first, so amounts A and B give
                    // five segments: A, space, plus, space, B.
                    amounts.forEachIndexed { index, money ->
                        if (index > 0) {
                            add(RichText.Segment.Spacing(" "))
                            add(RichText.Segment.Symbol("+"))
                            add(RichText.Segment.Spacing(" "))
                        }
                        add(MoneyOptionsMapper.format(money).segment)
                    }
                }
                // A single amount is used as its own segment rather than being wrapped in a group.
                // An empty list gives an empty group.
                RichText(
                    if (segments.size == 1) segments[0] else RichText.Segment.Group(segments),
                    "no-tag",
                )
            }
            // With more than one amount, the row carries the header caption as an explanation of
            // the sum.
            add(
                MultiTitleRow(
                    title = title,
                    description = description,
                    clickableMessage = if (amounts.size > 1) headerCaption else null,
                )
            )
        }
    }

    /**
     * Decides by the product's type alone. Eight types count as loans here, and any other type is
     * treated as an ordinary account.
     */
    private fun BaseProduct.isLoanProduct(): Boolean {
        return type in listOf(
            BaseProductType.ROR_TECH,
            BaseProductType.CONSOLIDATION,
            BaseProductType.CASH,
            BaseProductType.MORTGAGE,
            BaseProductType.CAR,
            BaseProductType.LIMIT,
            BaseProductType.REVOLVING_LOAN,
            BaseProductType.INVESTMENT,
        )
    }

    /**
     * Order here is the on-screen order: header, editable name, name and contract rows, account
     * numbers, overpayment, summary, rate and total, insurance, then term and dates.
     */
    override fun getDetailRows(creditDetails: CreditDetails) = buildList {
        addHeaderRow(this)
        add(editNameModel)
        addTopRows(creditDetails)
        // Each repayment account row shows the number unmasked and passes it on through
        // ShowAccountNumber so it can be copied.
        if (!creditDetails.isPrepaid) {
            creditDetails.repaymentAccounts?.forEach { product ->
                add(
                    ListRowCopyableModel(
                        CreditAction.ShowAccountNumber(product.accountNumber),
                        MultiTitleRow(
                            title = Translations.CreditsTranslations.details.accounts.repaymentAccount,
                            description = AccountNumberFormatter.format(product.accountNumber).toRichText(),
                        )
                    )
                )
            }
        }
        // Shown only when overpayment is not null, and it carries a tooltip taken from the
        // mortgage translations.
        creditDetails.overpayment?.let {
            add(
                MultiTitleRow(
                    title = Translations.CreditsTranslations.details.accounts.overpayment,
                    description = MoneyOptionsMapper.format(it),
                    clickableMessage = ClickableMessageModel(
                        Translations.CreditsTranslations.mortgage.additionalInfo.overpaymentTooltip.title,
                        Translations.CreditsTranslations.mortgage.additionalInfo.overpaymentTooltip.message,
                    )
                )
            )
        }

        addSummaryRows(creditDetails)
        addDetailsRows(creditDetails)
        // Insurance appears here as a detail row, while getInsuranceSection returns null, so no
        // separate insurance section is built.
        addInsuranceRow(creditDetails)
        addBottomRows(creditDetails)
    }

    // The interface's sections this mapper takes as they are. CreditDetails holds no prepaid, installments-shown or
    // hidden-amount flag, so none is set (as the unsupported type's mapper).
    override fun getMainSection(details: CreditDetails): CreditProgressItems = buildMainSection(details)

    /**
     * Balance and summary both come from buildBalanceRow, so they show the same row.
     */
    override fun getBalanceRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

    override fun getInsuranceSection(details: CreditDetails): CreditProgressItems? = null

    override fun getAmountRows(details: CreditDetails): List<ListItem> = buildList { addAmountRows(details) }

    override fun getSummaryRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

    override fun getHeaderCaption(): ClickableMessageModel = getDefaultCaption()

    override fun isPrepaid(details: CreditDetails): Boolean = false

    override fun isInstallmentsShown(details: CreditDetails): Boolean = false

    override fun isAmountHidden(details: CreditDetails): Boolean = false

    // The flags and row groups under the names this mapper reads them by, from the interface's rows in the other
    // credits' order: the options are the installment row and the limit row the credit's sum (as the car, cash and
    // investment overdue rows open), the top rows the product name and contract number, the details rows the rate and
    // total, the bottom rows the term and the dates.
    private val CreditDetails.isPrepaid: Boolean @JvmName("prepaidFlag") get() = isPrepaid(this)

    /**
     * The getter of an is-named property compiles to isInstallmentsShown(CreditDetails), the same
     * JVM signature as the override above, so JvmName gives it another name.
     */
    private val CreditDetails.isInstallmentsShown: Boolean @JvmName("installmentsShownFlag") get() = isInstallmentsShown(this)

    /**
     * Reads the interface's hasPendingState for these details. addRepaymentProposal uses it to
     * choose the placeholder.
     */
    private val CreditDetails.hasPendingState: Boolean @JvmName("pendingStateFlag") get() = hasPendingState(this)

    /**
     * Renamed because its getter would compile to getHeaderCaption(), clashing with the override.
     * It yields the default caption.
     */
    private val headerCaption: ClickableMessageModel @JvmName("headerCaptionModel") get() = getHeaderCaption()

    private fun MutableList<ListItem>.addOptionRows(details: CreditDetails) = addInstallmentRow(details)

    /**
     * Adds the credit's sum as a title-description option, formatted by MoneyOptionsMapper.
     */
    private fun MutableList<ListItem>.addLimitRows(details: CreditDetails) {
        add(
            TitleDescriptionOption(
                title = Translations.CreditsTranslations.details.sumTitle,
                description = MoneyOptionsMapper.format(details.sum),
            )
        )
    }

    /**
     * Adds the header row to the list passed in. getDetailRows passes the list it is building, so
     * the header comes first.
     */
    private fun MutableList<ListItem>.addHeaderRow(list: MutableList<ListItem>) = list.addHeaderRow()

    private fun MutableList<ListItem>.addTopRows(details: CreditDetails) = addPeriodRows(details)

    private fun MutableList<ListItem>.addSummaryRows(details: CreditDetails) = addSummaryRows()

    private fun MutableList<ListItem>.addDetailsRows(details: CreditDetails) = addDetailRows(details)

    /**
     * The term comes before the creation date, followed by the optional date row.
     */
    private fun MutableList<ListItem>.addBottomRows(details: CreditDetails) {
        addTermRow(details)
        addCreatedDateRow(details)
        addOptionalDateRow(details)
    }
}

/**
 * Masks the account number through maskNumber, giving the short form used in the non-loan
 * repayment account items.
 */
private fun MaskedAccountMapper.map(number: AccountNumber) = maskNumber(number)

/** A repayment account's row: its label, the balance and the full account number below. */
private fun MultiTitleRow(title: RichText, description: RichText, descriptionSecondary: RichText) =
    MultiTitleRow(caption = title, title = description, description = descriptionSecondary)

/** A row whose value opens an explanation: the explanation is the row's accessory. */
private fun MultiTitleRow(title: RichText, description: RichText, clickableMessage: ClickableMessageModel?) =
    MultiTitleRow(title = title, description = description, accessory = clickableMessage)
