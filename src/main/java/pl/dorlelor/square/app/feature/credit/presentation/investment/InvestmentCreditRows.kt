package pl.dorlelor.square.app.feature.credit.presentation.investment

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.CreditAction
import pl.dorlelor.square.app.feature.credit.presentation.CreditDetailsMapper
import pl.dorlelor.square.app.feature.credit.presentation.details
import pl.dorlelor.square.app.widget.lists.ListRow
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.IdentifiedListItem
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.credit.presentation.CreditProgressItems
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

/**
 * Mapper do wyświetlania szczegółów kredytu polinwestycyjnego.
 *
 * Zwraca wzbogaconą listę wierszy (wykonanie akcji i translacje) konkretnego kredytu.
 *
 * @see CreditDetailsMapper
 */
internal class InvestmentCreditRows(
    private val editNameModel: EditableInputOption,
) : CreditDetailsMapper {
    override fun getHeaderRows(creditDetails: CreditDetails) = buildHeaderSection(creditDetails)

    override fun getOverdueRows(creditDetails: CreditDetails): List<ListRow> {
        // A prepaid credit has no overdue section at all, so its repayment accounts are not listed
        // here either.
        if (creditDetails.isPrepaid) return emptyList()
        return buildList {
            addOptionRows(creditDetails)

            add(
                TitleDescriptionOption(
                    title = Translations.CreditsTranslations.details.sumTitle,
                    description = MoneyOptionsMapper.format(creditDetails.sum)
                )
            )

            // A null account list adds nothing. Each account becomes a row that opens that product
            // and shows only a masked number. The detail rows show the full number instead.
            creditDetails.repaymentAccounts?.forEach { product ->
                val title = Translations.CreditsTranslations.details.accounts.repaymentAccount
                val name = RowMapper.createRow(product.displayLabel, product.isCoowner, true)
                val amount = MoneyOptionsMapper.format(product.availableFunds)
                val number = MaskedAccountMapper.map(product.accountNumber).toRichText()
                add(
                    IdentifiedListItem(CreditAction.OpenAccount(product), amount, title, name, number)
                )
            }
        }
    }

    override fun getDetailRows(creditDetails: CreditDetails) = buildList {
        // The order of these calls fixes the order on screen: header, editable name, top rows,
        // accounts, overpayment, then summary, details and bottom rows.
        addHeaderRow(this)
        add(editNameModel)
        addTopRows(creditDetails)
        // Prepaid credits skip the repayment accounts. Each listed account shows its full
        // formatted number and copies it on click.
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
        // The overpayment row appears only when an overpayment value exists.
        creditDetails.overpayment?.let {
            add(
                MultiTitleRow(
                    title = Translations.CreditsTranslations.details.accounts.overpayment,
                    description = MoneyOptionsMapper.format(it),
                )
            )
        }

        addSummaryRows(creditDetails)
        addDetailsRows(creditDetails)
        addBottomRows(creditDetails)
    }

    // The interface's sections this mapper takes as they are. An investment credit is not repayable (the details
    // presenter's isRepayable), so it offers no repayment proposal; CreditDetails holds no prepaid, installments-shown or
    // hidden-amount flag, so none is set (as the unsupported type's mapper).
    override fun getMainSection(details: CreditDetails): CreditProgressItems = buildMainSection(details)

    override fun getBalanceRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

    override fun getInsuranceSection(details: CreditDetails): CreditProgressItems? = null

    override fun getAmountRows(details: CreditDetails): List<ListItem> = buildList { addAmountRows(details) }

    override fun getSummaryRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

    override fun getHeaderCaption(): ClickableMessageModel = getDefaultCaption()

    override fun isPrepaid(details: CreditDetails): Boolean = false

    override fun isInstallmentsShown(details: CreditDetails): Boolean = false

    override fun isAmountHidden(details: CreditDetails): Boolean = false

    override fun MutableList<ListItem>.addRepaymentProposal(details: CreditDetails) {
    }

    // The row groups under the names this mapper adds them by, from the interface's rows in the car and cash credits'
    // order: the options are the installment row (as the car and cash overdue rows open), the top rows the product name
    // and contract number, the details rows the rate and total, the bottom rows the term and the dates.
    private val CreditDetails.isPrepaid: Boolean @JvmName("prepaidFlag") get() = isPrepaid(this)

    private fun MutableList<ListItem>.addOptionRows(details: CreditDetails) = addInstallmentRow(details)

    private fun MutableList<ListItem>.addHeaderRow(list: MutableList<ListItem>) = list.addHeaderRow()

    private fun MutableList<ListItem>.addTopRows(details: CreditDetails) = addPeriodRows(details)

    private fun MutableList<ListItem>.addSummaryRows(details: CreditDetails) = addSummaryRows()

    private fun MutableList<ListItem>.addDetailsRows(details: CreditDetails) = addDetailRows(details)

    private fun MutableList<ListItem>.addBottomRows(details: CreditDetails) {
        addTermRow(details)
        addCreatedDateRow(details)
        addOptionalDateRow(details)
    }
}

private fun MaskedAccountMapper.map(number: AccountNumber) = maskNumber(number)
