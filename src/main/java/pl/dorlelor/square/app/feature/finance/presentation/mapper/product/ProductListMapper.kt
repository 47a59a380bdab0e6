/*
 * Builds the accounts tab section: one tab per account summary, each listing its accounts, plus an
 * optional order badge and a show-more toggle. The input is filtered to ProductsSummary entries,
 * reordered by ExpandedFirstComparator so summaries holding a default account come first, and
 * mapped to detail sections named by currency. The accounts base test tag from the translations is
 * shared by the tab names, headers, rows and toggle tags.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper.product

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.finance.domain.Finances.AccountProduct
import pl.dorlelor.square.app.feature.finance.domain.Finances.ProductsSummary
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.mapper.TotalItemsMapper
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations

object ProductListMapper {

    fun map(
        productsSummary: List<*>,
        permittedOperationList: PermittedOperations,
        highlighted: Boolean
    ): FinanceScreenModel.TabsSection {
        val baseTestTag = Translations.FinancesTranslations.texts().sections().accounts()
        // Elements of productsSummary that are not ProductsSummary instances are dropped. Each
        // tab's name is the currency code, with a test tag made from the lowercased code, so PLN
        // gives the child pln. headerInfo shows the summary's totalItems, such as (4), and every
        // tab gets the same highlighted flag.
        return FinanceScreenModel.TabsSection(
            tabs = productsSummary.filterIsInstance<ProductsSummary<AccountProduct>>()
                .sortedWith(ExpandedFirstComparator())
                .map { productSummary ->
                    FinanceScreenModel.ProductsDetailSection(
                        name = createPlainText(
                            text = productSummary.funds.currency.code,
                            testTag = baseTestTag.withChild(productSummary.funds.currency.code.lowercase()).testTag
                        ),
                        header = baseTestTag,
                        headerInfo = TotalItemsMapper.totalItemsTag(
                            totalItems = productSummary.totalItems,
                            baseTestTag = Translations.FinancesTranslations.texts().sections().accounts()
                        ),
                        funds = MoneyOptionsMapper.toLabel(
                            money = productSummary.funds
                        ),
                        body = mapSubItems(
                            products = productSummary.products
                        ),
                        highlighted = highlighted
                    )
                },
            badge = when (permittedOperationList.contains(ActionType.ORDER)) {
                // The order badge appears only when ORDER is among the permitted operations;
                // otherwise badge is null.
                true -> TextAction(
                    text = Translations.FinancesTranslations.texts().orderProduct(),
                    action = FinanceAction.ReloadAction
                )

                else -> null
            },
            showMore = showMoreToggle(baseTestTag)
        )
    }

    /**
     * Maps accounts in their given order, without the default-first reordering used for summaries,
     * so the index in each test tag is the account's position within its summary. The account
     * number is masked, and isCoOwner is passed as the row's icon status.
     */
    private fun mapSubItems(products: List<AccountProduct>): List<OptionListItem> {
        val baseTestTag = Translations.FinancesTranslations.texts().sections().accounts()
        return products.mapIndexed { index, product ->
            OptionListItem(
                optionId = FinanceAction.AccountListAction(product),
                title = RowMapper.createRow(
                    label = product.resolvedName,
                    iconStatus = product.isCoOwner,
                    withSpaces = true
                ),
                label = createPlainText(MaskedAccountMapper.maskNumber(product.accountNumber)),
                caption = MoneyOptionsMapper.toLabel(money = product.availableFunds),
                testTag = baseTestTag.withSuffix(index).testTag
            )
        }
    }

    /**
     * Both toggle tags extend the base test tag's text, adding .show_more and .hide_more.
     */
    fun showMoreToggle(baseTestTag: RichText) = ExpandableTitle(
        title = Translations.FinancesTranslations.home.moreOptions,
        showMoreAction = Tag.of(baseTestTag.testTag + ".show_more"),
        hideMoreAction = Tag.of(baseTestTag.testTag + ".hide_more")
    )

    // Summaries that contain a default product come first.
    class ExpandedFirstComparator : Comparator<ProductsSummary<AccountProduct>> {
        override fun compare(
            o1: ProductsSummary<AccountProduct>,
            o2: ProductsSummary<AccountProduct>
        ): Int {
            // The arguments are swapped so that a summary with a default product sorts before one
            // without, because false sorts before true. Ties return 0, and the stable sortedWith
            // keeps their input order. Example: compare(noDefault, withDefault) becomes
            // compareValues(true, false), which is positive, so noDefault goes after.
            return compareValues(
                o2.products.any { it.isDefault == true },
                o1.products.any { it.isDefault == true }
            )
        }
    }
}
