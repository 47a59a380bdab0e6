package pl.dorlelor.square.app.feature.balance.presentation

import pl.dorlelor.square.app.common.mapper.amount.SpacedMoneyMapper
import pl.dorlelor.square.app.feature.balance.BalanceSheet
import pl.dorlelor.square.app.feature.balance.presentation.BalanceItems.Section.Summary.SummaryItem
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations.MyBalanceTranslations

/**
 * Builds the three summary rows in a fixed order: incomes, outcomes, then balance.
 */
object BalanceSheetMapper {
    /**
     * Incomes and outcomes use the resolved amounts. The balance row shows balanceSheet.balance as
     * it is.
     */
    fun toItems(balanceSheet: BalanceSheet) = listOf(
        SummaryItem(
            type = SummaryItem.Type.INCOMES,
            content = AccountNumberModel(
                label = MyBalanceTranslations.texts.summary.incomes,
                value = SpacedMoneyMapper.toLabel(balanceSheet.resolvedIncomes)
            )
        ),
        SummaryItem(
            type = SummaryItem.Type.OUTCOMES,
            content = AccountNumberModel(
                label = MyBalanceTranslations.texts.summary.outcomes,
                value = SpacedMoneyMapper.toLabel(balanceSheet.resolvedExpenses)
            )
        ),
        SummaryItem(
            type = SummaryItem.Type.BALANCE,
            content = AccountNumberModel(
                label = MyBalanceTranslations.texts.summary.balance,
                value = SpacedMoneyMapper.toLabel(balanceSheet.balance)
            )
        )
    )
}
