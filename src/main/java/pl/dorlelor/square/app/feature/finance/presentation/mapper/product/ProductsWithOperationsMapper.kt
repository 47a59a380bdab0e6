/*
 * Builds the insurance tabs section from product summaries, with one tab per summary in input
 * order and no sorting. For each summary, a fresh `InsuranceListMapper` turns those products that
 * are `Insurance` instances into rows. `hideItemsActive` sets every tab's highlight, and an
 * order-insurance badge appears only when ORDER is among the permitted operations. The insurances
 * translation is the header and the key base for the show-more tags.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper.product

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.TagFactory
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.mapper.TotalItemsMapper
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.list.InsuranceListCategory
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.list.InsuranceListMapper
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

object ProductsWithOperationsMapper {
    fun map(
        productsSummary: List<Finances.ProductsSummary<*>>,
        permittedOperationList: PermittedOperations,
        hideItemsActive: Boolean,
        dateTimeProvider: DateTimeProvider,
    ): FinanceScreenModel.TabsSection {
        // This title is reused as each tab's header, as the name passed to `mapInsurances` and as
        // the base of the show-more ids. The item count label uses `insurancePolicies` instead.
        val name = Translations.Default.finances.productNames.insurances
        return FinanceScreenModel.TabsSection(
            tabs = productsSummary.mapIndexed { index, productSummary ->

                val toProducts = InsuranceListMapper(
                    dateTimeProvider = dateTimeProvider,
                    entryPoint = InsuranceListCategory.FINANCES,
                ).mapInsurances(productSummary.products.filterIsInstance<Insurance>(), name)

                // `filterIsInstance` drops products of any other type, so a tab can show fewer
                // rows than its summary holds. `takeIf` yields null when ORDER is not permitted,
                // which leaves the tab without a badge.
                FinanceScreenModel.ProductsDetailSection(
                    name = createPlainText(productSummary.funds.currency.code).withSuffix(index),
                    header = name,
                    totalItems = TotalItemsMapper.totalItemsTag(
                        productSummary.totalItems,
                        Translations.Default.finances.productNames.insurancePolicies,
                    ),
                    subtitle = MoneyOptionsMapper.toLabel(productSummary.funds),
                    products = toProducts,
                    highlighted = hideItemsActive,
                    badge = TextAction(
                        label = Translations.Default.finances.orderActions.insurance,
                        action = FinanceAction.OrderNewProductAction(OfferSection.Type.INSURANCE)
                    ).takeIf { ActionType.ORDER in permittedOperationList },
                )
            },
            null,
            showMore = showMoreButton(name)
        )
    }

    /**
     * The ids append ".show_more" and ".hide_more" to the insurances title key, the same scheme
     * the guarantees mapper uses.
     */
    private fun showMoreButton(name: RichText) = ExpandableTitle(
        title = Translations.Default.finances.showMore,
        showMoreId = TagFactory.of(name.key + ".show_more"),
        hideMoreId = TagFactory.of(name.key + ".hide_more")
    )
}
