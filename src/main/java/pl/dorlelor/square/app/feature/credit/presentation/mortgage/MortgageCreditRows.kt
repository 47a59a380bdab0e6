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
    override fun getHeaderRows(creditDetails: CreditDetails) = buildHeaderSection(creditDetails)

    override fun getOverdueRows(creditDetails: CreditDetails): List<ListRow> = buildList {
        if (!creditDetails.isPrepaid) {
            addOptionRows(creditDetails)
            addLimitRows(creditDetails)
        }
        // Option and limit rows depend only on the prepaid flag, but repayment accounts also need
        // the installments to be hidden.
        if (!creditDetails.isInstallmentsShown && !creditDetails.isPrepaid) {
            creditDetails
                .repaymentAccounts
                ?.forEach { product ->
                    val title = if (product.currency != Currency.pln) {
                        Translations.CreditsTranslations.mortgage.repaymentAccount.foreignCurrencyTitle
                    } else {
                        Translations.CreditsTranslations.mortgage.repaymentAccount.plnTitle
                    }

                    // Loan-type accounts get a plain row with balance and full account number and
                    // no action. All other accounts get a clickable item that opens the product
                    // and shows a masked number.
                    if (product.isLoanProduct()) {
                        add(
                            MultiTitleRow(
                                title = title,
                                description = MoneyOptionsMapper.format(product.availableFunds),
                                descriptionSecondary = AccountNumberFormatter.format(product.accountNumber).toRichText(),
                            )
                        )
                    } else {
                        val name = RowMapper.map(product.name, product.alias, true)
                        val amount = MoneyOptionsMapper.format(product.availableFunds)
                        val number = MaskedAccountMapper.map(product.accountNumber).toRichText()
                        add(
                            IdentifiedListItem(CreditAction.OpenProduct(product), amount, title, name, number)
                        )
                    }
                }
        }
    }

    override fun MutableList<ListRow>.addAmountsRow(creditDetails: CreditDetails) {
        // Pre-amount rows are added even when the amounts are null.
        addPreAmountRows(creditDetails)
        creditDetails.amounts?.let { amounts ->
            val translations = Translations.CreditsTranslations
            val title = translations.details.amounts.title
            // In a pending state, the amounts are replaced by placeholder text even though the
            // amounts list exists.
            val description = if (creditDetails.hasPendingState) {
                translations.details.amounts.placeholder
            } else {
                // Amounts joined with " + " into a single rich text
                val segments = buildList<RichText.Segment> {
                    // Separators go only between entries, so two amounts A and B give "A + B" and
                    // a single amount gives just "A".
                    amounts.forEachIndexed { index, money ->
                        if (index > 0) {
                            add(RichText.Segment.Text(" "))
                            add(RichText.Segment.Symbol("+"))
                            add(RichText.Segment.Text(" "))
                        }
                        add(MoneyOptionsMapper.format(money).segment)
                    }
                }
                // A single segment is used as is, without a group wrapper. An empty amounts list
                // gives an empty group, and the row is still added.
                RichText(
                    if (segments.size == 1) segments[0] else RichText.Segment.Group(segments),
                    "no-tag",
                )
            }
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
     * Membership in this list decides which row form a repayment account gets in the overdue
     * section.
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

    override fun getDetailRows(creditDetails: CreditDetails) = buildList {
        addHeaderRow(this)
        add(editNameModel)
        addTopRows(creditDetails)
        if (!creditDetails.isPrepaid) {
            creditDetails.repaymentAccounts?.forEach { product ->
                add(
                    ListRowCopyableModel(
                        CreditAction.CopyAccountNumber(product.accountNumber),
                        MultiTitleRow(
                            title = Translations.CreditsTranslations.details.accounts.repaymentAccount,
                            description = AccountNumberFormatter.format(product.accountNumber).toRichText(),
                        )
                    )
                )
            }
        }
        // In this overpayment row, the value comes with a clickable info message and its action.
        creditDetails.overpayment?.let {
            add(
                MultiTitleRow(
                    title = Translations.CreditsTranslations.details.accounts.overpayment,
                    description = MoneyOptionsMapper.format(it),
                    clickableMessage = ClickableMessageModel(
                        Translations.CreditsTranslations.mortgage.overpayment.info.message,
                        Translations.CreditsTranslations.mortgage.overpayment.info.action,
                    )
                )
            )
        }

        addSummaryRows(creditDetails)
        addDetailsRows(creditDetails)
        // Legal rows go after the details and before the bottom rows.
        addLegalRows(creditDetails)
        addBottomRows(creditDetails)
    }
}
