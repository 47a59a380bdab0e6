/*
 * Turns the deposit summaries into the deposits section of the finances tab. mapProducts filters
 * the untyped summary list, mapRows builds one row per deposit product, and statusLabel picks each
 * row's label. Today's date comes from the DateTimeProvider injected at construction, which every
 * remaining-days line reads.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper.product

import kotlinx.datetime.daysUntil
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.mapper.TotalItemsMapper
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the deposits section of the finances tab: one tab per currency summary, one row per deposit (tapping it opens
 * the deposit list), the "add deposit" action where ORDER is permitted and the active deposits list download.
 */
class DepositProductMapper(
    private val dateTimeProvider: DateTimeProvider,
    private val currentContext: Context,
) {
    /**
     * Read through a getter on each use, so the instance holds no translation set.
     */
    private val texts get() = Translations.FinancesTranslations.home

    /**
     * Entries that are not summaries are dropped, and hideItemsActive becomes every tab's
     * highlighted flag.
     */
    fun mapProducts(
        productsSummary: List<*>,
        permittedOperations: PermittedOperations,
        hideItemsActive: Boolean,
    ): FinanceScreenModel.TabsSection {
        // The header names each tab's section, keys the total items tag and prefixes every row's
        // test tag.
        val header = texts.section.deposit
        // Every tab carries the download badge whatever the permissions are, while the section's
        // add badge stays null unless ORDER is permitted.
        return FinanceScreenModel.TabsSection(
            tabs = productsSummary.filterIsInstance<Finances.ProductsSummary<*>>().mapIndexed { index, summary ->
                FinanceScreenModel.ProductsDetailSection(
                    name = createPlainText(summary.funds.currency.code).withSuffix(index),
                    header = header,
                    totalItems = TotalItemsMapper.totalItemsTag(summary.totalItems, header),
                    subtitle = MoneyOptionsMapper.toLabel(summary.funds),
                    badge = TextAction(texts.deposits.downloadActiveDepositsList, FinanceAction.BackAction),
                    products = mapRows(summary.products.filterIsInstance<Finances.DepositProduct>(), header),
                    highlighted = hideItemsActive,
                )
            },
            badge = TextAction(texts.deposits.addDeposit, FinanceAction.CloseAction)
                .takeIf { permittedOperations.contains(ActionType.ORDER) },
            showMore = ProductListMapper.showMoreToggle(header),
        )
    }

    /**
     * The caption is always built because availableFunds is read without a null check; both end
     * date lines appear only when endDate is set.
     */
    private fun mapRows(products: List<Finances.DepositProduct>, header: RichText) =
        products.mapIndexed { index, product ->
            OptionListItem(
                optionId = FinanceAction.DepositListAction(product),
                label = statusLabel(product.status),
                title = createPlainText(product.resolvedName),
                caption = texts.deposits.amount(MoneyOptionsMapper.toLabel(product.availableFunds)),
                description2 = product.endDate?.let { texts.deposits.endDate(it.formatDayMonthYear()) },
                description3 = product.endDate?.takeIf { product.status == Deposit.DepositStatus.ACTIVE }?.let {
                    // Shown only for ACTIVE deposits: today 1 June and an end date of 30 June give
                    // "29". Other statuses keep the end date line but drop the countdown.
                    texts.deposits.remainingDaysToEnd(dateTimeProvider.date.daysUntil(it).toString())
                },
                testTag = header.withSuffix(index).testTag,
            )
        }

    /**
     * The when has no else branch, so a new DepositStatus value will not compile until it gets a
     * label here.
     */
    private fun statusLabel(status: Deposit.DepositStatus): RichText = when (status) {
        Deposit.DepositStatus.WAITING_FOR_PAYMENT -> texts.deposits.statusWaitingForPayment
        Deposit.DepositStatus.WAITING_FOR_REALIZATION -> texts.deposits.statusWaitingForRealization
        Deposit.DepositStatus.ACTIVE -> texts.deposits.statusActive
        Deposit.DepositStatus.TERMINATED -> texts.deposits.statusTerminated
    }
}
