/*
 * Turns the credit summaries into the credits section of the finances tab. mapProducts filters the
 * untyped summary list and hands each summary's credit products to mapRows, which picks each row's
 * texts from the credit's status, type and dates. Today's date comes from the DateTimeProvider
 * passed in on each call, so the object keeps no state.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper.product

import kotlinx.datetime.daysUntil
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.mapper.TotalItemsMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the credits section of the finances tab: one tab per currency summary, one row per credit (tapping it opens
 * the credits pager on it) and the "add credit" action where ORDER is permitted. A limit shows its used amount, other
 * credits what is left to repay and the next installment; a terminated contract is due at once.
 */
object CreditProductMapper {
    /**
     * A getter, so the translations are read again on every use rather than captured once.
     */
    private val texts get() = Translations.FinancesTranslations.home

    /**
     * Entries of productsSummary that are not ProductsSummary are dropped, and hideItemsActive
     * becomes the highlighted flag of every tab.
     */
    fun mapProducts(
        productsSummary: List<*>,
        permittedOperations: PermittedOperations,
        dateTimeProvider: DateTimeProvider,
        hideItemsActive: Boolean,
    ): FinanceScreenModel.TabsSection {
        // The same header names each tab's section, keys the total items tag and prefixes every
        // row's test tag.
        val header = texts.section.credit
        return FinanceScreenModel.TabsSection(
            tabs = productsSummary.filterIsInstance<Finances.ProductsSummary<*>>().mapIndexed { index, summary ->
                FinanceScreenModel.ProductsDetailSection(
                    name = createPlainText(summary.funds.currency.code).withSuffix(index),
                    header = header,
                    totalItems = TotalItemsMapper.totalItemsTag(summary.totalItems, header),
                    subtitle = MoneyOptionsMapper.toLabel(summary.funds),
                    products = mapRows(summary.products.filterIsInstance<Finances.CreditProduct>(), header, dateTimeProvider),
                    highlighted = hideItemsActive,
                )
            },
            badge = TextAction(texts.credits.addCredit, FinanceAction.HomeAction)
                .takeIf { permittedOperations.contains(ActionType.ORDER) },
            showMore = ProductListMapper.showMoreToggle(header),
        )
    }

    /**
     * The row index goes into the row's test tag through header.withSuffix.
     */
    private fun mapRows(products: List<Finances.CreditProduct>, header: RichText, dateTimeProvider: DateTimeProvider) =
        products.mapIndexed { index, credit ->
            val terminated = credit.status == CreditDetails.Status.TERMINATED
            // A limit shows its used amount as the caption and never shows a next installment
            // amount.
            val isLimit = credit.type == CreditDetails.Type.LIMIT
            OptionListItem(
                optionId = FinanceAction.CreditListAction(credit),
                label = texts.credits.contractTerminated.takeIf { terminated },
                title = createPlainText(credit.resolvedName),
                caption = credit.balance?.let {
                    // With no balance the caption is null; otherwise the same formatted amount is
                    // worded as a used limit or as the repayment still left.
                    if (isLimit) texts.credits.usedLimit(MoneyOptionsMapper.toLabel(it))
                    else texts.credits.remainingRepayment(MoneyOptionsMapper.toLabel(it))
                },
                title2 = credit.installment?.takeIf { !isLimit }?.let {
                    texts.credits.nextInstallmentAmount(MoneyOptionsMapper.toLabel(it))
                },
                description2 = when {
                    // A terminated credit is shown as due at once even when it has no installment
                    // date; otherwise a missing date means no line.
                    terminated -> texts.credits.installmentDateImmediately
                    else -> credit.installmentDate?.let { texts.credits.installmentDate(it.formatDayMonthYear()) }
                },
                description3 = credit.installmentDate?.takeIf { !terminated }?.let {
                    // Counts the days from today and is hidden for terminated credits: today 10
                    // March and an installment on 15 March give "5", while a date already past
                    // gives a negative number.
                    texts.credits.daysToInstallment(dateTimeProvider.date.daysUntil(it).toString())
                },
                tag = credit.totalOverdue?.let { texts.credits.totalOverdue(MoneyOptionsMapper.toLabel(it)) },
                testTag = header.withSuffix(index).testTag,
            )
        }
}
