/*
 * Maps a cash credit's details into the row lists of the credit sections. Overdue rows end with an
 * extra overdue breakdown. The repayment proposal depends on the cyclic repayment accounts and on
 * the repayment permission. Detail rows list the repayment account numbers, and amount rows come
 * from the interface's shared builder. The header, main, balance and summary sections come from
 * the interface's builders, and there is no insurance section. Private top-level helpers at the
 * end adapt the argument names used here to the widget constructors.
 */
package pl.dorlelor.square.app.feature.credit.presentation.cash

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.CreditAction
import pl.dorlelor.square.app.feature.credit.presentation.CreditDetailsMapper
import pl.dorlelor.square.app.feature.credit.presentation.accountSection
import pl.dorlelor.square.app.feature.credit.presentation.accountTitle
import pl.dorlelor.square.app.feature.credit.presentation.overdueAmountTitle
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.credit.presentation.CreditProgressItems
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

class CashCreditRows(
    private val editNameModel: EditableInputOption
) : CreditDetailsMapper {

    /**
     * The amount rows carry no caption; the interface's placeholder rows take the default one.
     */
    override fun getHeaderCaption(): ClickableMessageModel {
        return getDefaultCaption()
    }

    /**
     * isPrepaid returns false in this class, so the list holds the installment row, then the
     * overdue amount row with the formatted sum, then any extra overdue rows.
     */
    override fun getOverdueRows(creditDetails: CreditDetails): List<ListItem> {
        return buildList {
            if (!isPrepaid(creditDetails)) {
                addInstallmentRow(creditDetails)
                add(
                    TitleDescriptionOption(
                        title = Translations.CreditsTranslations.credits().overdueAmountTitle(),
                        description = MoneyOptionsMapper.format(creditDetails.sum)
                    )
                )
                addExtraRows(creditDetails)
            }
        }
    }

    /**
     * The cases are tried from top to bottom, and only the first match adds rows. Example: a
     * credit with one cyclic account and the REPAYMENT_ON permission gets the products section,
     * the cyclic status row, the amount row and the info box. Without cyclic accounts but with the
     * permission, it gets the refresh row, the plain status row, the amount row and the info box.
     */
    override fun MutableList<ListItem>.addRepaymentProposal(creditDetails: CreditDetails) {
        val cyclicRepaymentAccounts = creditDetails.cyclicRepaymentAccounts
        when {
            // A null list and an empty list are treated alike, so both fall through to the
            // permission check.
            !cyclicRepaymentAccounts.isNullOrEmpty() -> {
                val title = Translations.CreditsTranslations.credits().repayment().cyclicStatusTitle()
                addProductsSection(cyclicRepaymentAccounts)
                addStatusRow(creditDetails, title)
                addAmountRow(creditDetails)
                addInfoRow()
            }

            creditDetails.hasPermission(ActionType.REPAYMENT_ON) -> {
                val title = Translations.CreditsTranslations.credits().repayment().statusTitle()
                addRepaymentRow()
                addStatusRow(creditDetails, title)
                addAmountRow(creditDetails)
                addInfoRow()
            }

            isAmountHidden(creditDetails) -> {
                addEmptyRow()
            }

            else -> {
                // The fallback adds only the status row and the amount row, with no refresh row
                // and no info box.
                val title = Translations.CreditsTranslations.credits().repayment().statusTitle()
                addStatusRow(creditDetails, title)
                addAmountRow(creditDetails)
            }
        }
    }

    /**
     * An expandable box whose hidden text explains cyclic repayment. It is added after the amount
     * row in both the cyclic case and the permission case.
     */
    private fun MutableList<ListItem>.addInfoRow() {
        add(
            AccordionInfoBoxModel(
                title = Translations.CreditsTranslations.credits().repayment().cyclicRepayment().accordionTitle(),
                hiddenText = Translations.CreditsTranslations.credits().repayment().cyclicRepayment().accordionText()
            )
        )
    }

    /**
     * A checkable item showing the cyclic repayment header and description, whose text action
     * emits CreditAction.Refresh.
     */
    private fun MutableList<ListItem>.addRepaymentRow() {
        add(
            CheckableListItem(
                title = MultiTextItem(
                    title = Translations.CreditsTranslations.credits().repayment().cyclicRepayment().headerTitle(),
                    content = Translations.CreditsTranslations.credits().repayment().cyclicRepayment().headerDescription()
                ),
                action = TextAction(
                    text = Translations.CreditsTranslations.credits().repayment().cyclicRepayment().refreshActionText(),
                    action = CreditAction.Refresh
                )
            )
        )
    }

    /**
     * A hidden amount shows the hidden-amount text in place of a figure. Otherwise the row is
     * added only when an installment exists, so a null installment adds nothing.
     */
    private fun MutableList<ListItem>.addAmountRow(creditDetails: CreditDetails) {
        if (isAmountHidden(creditDetails)) {
            add(
                MultiTitleRow(
                    titleText = Translations.CreditsTranslations.credits().repayment().installmentTitle(),
                    subtitle = Translations.CreditsTranslations.credits().repayment().hiddenAmount(),
                    accessory = null
                )
            )
        } else {
            creditDetails.installment?.let {
                add(
                    MultiTitleRow(
                        titleText = Translations.CreditsTranslations.credits().repayment().installmentTitle(),
                        subtitle = MoneyOptionsMapper.format(it),
                        accessory = null
                    )
                )
            }
        }
    }

    /**
     * Adds a header row describing the linked products, then one row per product with its label
     * and co-owner flag, with showMask passed as true.
     */
    private fun MutableList<ListItem>.addProductsSection(products: List<BaseProduct>) {
        add(
            MultiTitleRow(
                titleText = Translations.CreditsTranslations.credits().repayment().cyclicRepayment().headerTitle(),
                subtitle = Translations.CreditsTranslations.credits().repayment().cyclicRepayment().productsDescription(),
            )
        )
        products.forEach { product ->
            add(
                MultiTitleRow(
                    titleText = Translations.CreditsTranslations.credits().repayment().productTitle(),
                    subtitle = RowMapper.createRow(
                        title = product.displayLabel,
                        isCoowner = product.isCoowner,
                        showMask = true
                    )
                )
            )
        }
    }

    /**
     * Non-empty cyclic repayment accounts replace the regular repayment accounts. Otherwise the
     * regular list is used, and a null list adds nothing. Each account becomes a copyable row:
     * copying emits ShowAccountNumber with the raw number, and the subtitle shows the formatted
     * number.
     */
    private fun addProductRows(list: MutableList<ListItem>, creditDetails: CreditDetails) {
        if (!isPrepaid(creditDetails)) {
            if (!creditDetails.cyclicRepaymentAccounts.isNullOrEmpty()) {
                creditDetails.cyclicRepaymentAccounts?.map { repaymentAccount ->
                    list.add(
                        ListRowCopyableModel(
                            copyOutput = CreditAction.ShowAccountNumber(repaymentAccount.accountNumber),
                            row = MultiTitleRow(
                                titleText = Translations.CreditsTranslations.credits().accountSection().accountTitle(),
                                subtitle = AccountNumberFormatter.format(repaymentAccount.accountNumber)
                                    .createPlainText()
                            )
                        )
                    )
                }
            } else {
                creditDetails.repaymentAccounts?.map { repaymentAccount ->
                    list.add(
                        ListRowCopyableModel(
                            copyOutput = CreditAction.ShowAccountNumber(repaymentAccount.accountNumber),
                            row = MultiTitleRow(
                                titleText = Translations.CreditsTranslations.credits().accountSection().accountTitle(),
                                subtitle = AccountNumberFormatter.format(repaymentAccount.accountNumber)
                                    .createPlainText()
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Same order as the car credit detail rows, except that the account rows come from
     * addProductRows and there is no total payments row.
     */
    override fun getDetailRows(
        creditDetails: CreditDetails
    ): List<ListItem> {
        return buildList {
            addHeaderRow()
            add(editNameModel)
            addPeriodRows(creditDetails)
            addProductRows(list = this, creditDetails)
            addFeeRow(creditDetails)
            addTotalRows(creditDetails)
            addTermRow(creditDetails)
            addRateRow(creditDetails)
            addCreatedDateRow(creditDetails)
            addOptionalDateRow(creditDetails)
        }
    }

    // The interface's sections this mapper takes as they are. CreditDetails holds no prepaid, installments-shown or
    // hidden-amount flag, so none is set (as the unsupported type's mapper).
    override fun getHeaderRows(details: CreditDetails): List<ListItem> = buildHeaderSection(details)

    override fun getMainSection(details: CreditDetails): CreditProgressItems = buildMainSection(details)

    override fun getBalanceRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

    override fun getInsuranceSection(details: CreditDetails): CreditProgressItems? = null

    /**
     * Filled by the interface's amount row builder, unlike car credits, which have no amount rows.
     */
    override fun getAmountRows(details: CreditDetails): List<ListItem> = buildList { addAmountRows(details) }

    override fun getSummaryRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

    override fun isPrepaid(details: CreditDetails): Boolean = false

    override fun isInstallmentsShown(details: CreditDetails): Boolean = false

    override fun isAmountHidden(details: CreditDetails): Boolean = false

    // The rows under the names this mapper adds them by: the extra overdue rows are the arrears breakdown that follows
    // the arrears row, the status row the next repayment date under the given label, the empty row the placeholder rows.
    private fun MutableList<ListItem>.addExtraRows(details: CreditDetails) {
        // A null result from buildOverdueRows adds no rows.
        buildOverdueRows(details)?.let { addAll(it) }
    }

    private fun MutableList<ListItem>.addStatusRow(details: CreditDetails, title: RichText) = addNextRepaymentOption(details, title)

    private fun MutableList<ListItem>.addEmptyRow() = addSummaryRows()
}

/** The copyable row under the argument names this mapper passes: the action the copy emits and the row shown. */
private fun ListRowCopyableModel(copyOutput: Placeholder, row: MultiTitleRow) = ListRowCopyableModel(accessoryId = copyOutput, description = row)

/** The cyclic repayment item: its header with the state's description, and the action it offers. */
private fun CheckableListItem(title: MultiTextItem, action: TextAction) = CheckableListItem(labels = title, key = action)

/**
 * Maps title and content onto the item's title and description.
 */
private fun MultiTextItem(title: RichText, content: RichText) = MultiTextItem(title = title, description = content)

/** A product row: its label, the co-owner badge and the badge's spacing. */
private fun RowMapper.createRow(title: String, isCoowner: Boolean, showMask: Boolean) =
    createRow(label = title, isCoowner = isCoowner, isCredit = showMask)
