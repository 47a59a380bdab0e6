/*
 * Turns a balance sheet into the three summary rows shown on the balance screen, each with a
 * translated title and a spaced money label.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import pl.dorlelor.square.app.common.mapper.amount.SpacedMoneyMapper
import pl.dorlelor.square.app.feature.balance.BalanceSheet
import pl.dorlelor.square.app.feature.balance.presentation.BalanceModel.BalanceSection.BalanceSummary.SummaryItem
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations.MyBalanceTranslations

internal object BalanceSheetMapper {
    /**
     * Always returns exactly three items in the order incomes, outcomes, balance. Incomes read
     * resolvedIncomes, outcomes read resolvedExpenses, and balance reads the sheet's balance as it
     * is.
     */
    fun toItems(balanceSheet: BalanceSheet) = listOf(
        SummaryItem(
            type = SummaryItem.ItemType.INCOMES,
            label = AccountNumberModel(
                title = MyBalanceTranslations.texts.summary.incomes,
                value = SpacedMoneyMapper.toLabel(balanceSheet.resolvedIncomes)
            )
        ),
        SummaryItem(
            type = SummaryItem.ItemType.OUTCOMES,
            label = AccountNumberModel(
                title = MyBalanceTranslations.texts.summary.outcomes,
                value = SpacedMoneyMapper.toLabel(balanceSheet.resolvedExpenses)
            )
        ),
        SummaryItem(
            type = SummaryItem.ItemType.BALANCE,
            label = AccountNumberModel(
                title = MyBalanceTranslations.texts.summary.balance,
                value = SpacedMoneyMapper.toLabel(balanceSheet.balance)
            )
        )
    )
}
