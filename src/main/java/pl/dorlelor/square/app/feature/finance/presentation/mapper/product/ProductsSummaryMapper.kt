/*
 * Turns guarantee product summaries into a tabbed screen section. `map` first sorts the summaries
 * with `ProductFlagComparator` so those holding a default product come first. It then builds one
 * tab per summary, naming the tab after the currency code plus its position, and fills the rows
 * through `toRows`. The guarantees translation serves both as the tab header and as the key base
 * for the show-more and hide-more tags.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper.product

import pl.dorlelor.square.app.common.domain.TagFactory
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.mapper.TotalItemsMapper
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.lib.translations.Translations

object ProductsSummaryMapper {
    /**
     * Sorting runs before `mapIndexed`, so the index suffix follows the sorted order, not the
     * input order. For example, with the input [EUR without a default, PLN with a default], PLN
     * gets suffix 0 and EUR gets suffix 1.
     */
    fun map(productsSummary: List<Finances.ProductsSummary<Finances.GuaranteeProduct>>): FinanceScreenModel.TabsSection {
        // Inside `with`, `this` is the guarantees translation. It is used as every tab's header
        // and is handed to `showMoreButton`.
        return with(Translations.Default.finances.productNames.guarantees) {
            FinanceScreenModel.TabsSection(
                tabs = productsSummary.sortedWith(ProductFlagComparator()).mapIndexed { index, productSummary ->
                    FinanceScreenModel.ProductsDetailSection(
                        name = createPlainText(productSummary.funds.currency.code).withSuffix(index),
                        header = this,
                        totalItems = TotalItemsMapper.totalItemsTag(
                            productSummary.totalItems,
                            Translations.Default.finances.productNames.guarantees,
                        ),
                        subtitle = MoneyOptionsMapper.toLabel(productSummary.funds),
                        products = toRows(productSummary.products),
                    )
                },
                null,
                showMore = showMoreButton(this),
            )
        }
    }

    /**
     * A row's test tag comes from the guarantees title key and the row's position in its own list, so
     * the order of `list` decides each tag.
     */
    private fun toRows(list: List<Finances.GuaranteeProduct>): List<ListRowLabelsModel> {
        val name = Translations.Default.finances.productNames.guarantees
        return list.mapIndexed { index, product ->
            ListRowLabelsModel(
                null,
                title = createPlainText(product.displayName),
                testTag = name.withSuffix(index).key(),
                caption = Translations.Default.finances.guaranteeLabels.sumLabel(OptionalCentsMapper.toLabel(product.sum)),
                value = Translations.Default.finances.guaranteeLabels.endDateLabel(product.endDate.formatDayMonthYear()),
            )
        }
    }

    // Puts summaries that contain a default product first.
    class ProductFlagComparator : Comparator<Finances.ProductsSummary<Finances.GuaranteeProduct>> {
        override fun compare(
            o1: Finances.ProductsSummary<Finances.GuaranteeProduct>,
            o2: Finances.ProductsSummary<Finances.GuaranteeProduct>,
        ): Int {
            // The arguments are swapped (o2 against o1), and false sorts below true, so a summary
            // with a default product sorts first. For example, if o1 has one and o2 does not,
            // `false.compareTo(true)` gives -1. `== true` counts a null flag as not default.
            // `sortedWith` is stable, so summaries with equal flags keep their input order.
            return (o2.products.any { it.isDefault == true }.compareTo(o1.products.any { it.isDefault == true }))
        }
    }

    /**
     * Both ids are built by appending to `name.key`, so a key "k" gives "k.show_more" and
     * "k.hide_more".
     */
    private fun showMoreButton(name: RichText) = ExpandableTitle(
        title = Translations.Default.finances.showMore,
        showMoreId = TagFactory.of(name.key + ".show_more"),
        hideMoreId = TagFactory.of(name.key + ".hide_more")
    )
}
