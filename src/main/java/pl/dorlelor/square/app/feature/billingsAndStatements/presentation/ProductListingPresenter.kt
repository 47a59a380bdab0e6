/*
 * Loads the products on each content request and turns them into up to three billings tabs, each
 * backed by a presentation from the factory. A product goes into a tab only if it has that tab's
 * permission. The billings tab is always built, while the fee statement and settings tabs are
 * dropped when no product qualifies. All tab presentations receive the same picker mode and the
 * same selection state flow, and an optional tab type picks which tab starts selected.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Period2
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.BillingsPresentationFactory
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations.BillingsTranslations

class ProductListingPresenter(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val productPickerMode: PurchaseSelection,
    private val presentationFactory: BillingsPresentationFactory,
    private val tabFilter: KClass<out BillingsTabs.TabItem>?
) : BasePresentation(), BillingsStatementsView {

    private val productListingTitle = BillingsTranslations.productListing().pickerHeader()
    /**
     * Starts as null. The same instance is passed to every tab presentation, so they all share one
     * picked product (the base presenter keeps each tab's product picker in step with it).
     */
    private val selectedPeriod = MutableStateFlow<CodedValue?>(null)

    override fun getToolbar(): RichText = productListingTitle

    override fun getContent(): GuardedTask = GuardedTask {
        val result = productListingRepository.loadExports()
        val products = result.products

        // Example: product A with VIEW_BILLINGS and VIEW_FEE_STATEMENTS and product B with
        // VIEW_BILLINGS only give the tabs Billings(A, B) and FeeStatements(A), in that order,
        // with no Settings tab.
        val tabs = listOfNotNull(
            statementTab(products),
            feeTab(products),
            settingsTab(products)
        )

        BillingsTabs(tabs = TabSelection(tabs).apply {
            // Preselects the first tab of the requested type, if any
            tabFilter?.let { filter ->
                tabs.firstOrNull { tab -> filter.isInstance(tab) }
                    ?.let { selectedTab -> selectTab(selectedTab) }
            }
        })
    }

    /**
     * Keeps the input order; an empty list, or no product holding the permission, gives an empty
     * list.
     */
    private fun productsWith(products: List<BaseProduct>, actionType: ActionType): List<BaseProduct> =
        products.filter { it.hasPermission(actionType) }

    private fun settingsTab(products: List<BaseProduct>): BillingsTabs.TabItem.Settings? {
        val settingsProducts =
            productsWith(products, ActionType.VIEW_BILLINGS_AND_FEE_STATEMENTS_SETTINGS)
        return if (settingsProducts.isEmpty()) {
            null
        } else {
            BillingsTabs.TabItem.Settings(
                presentation = presentationFactory.createBillingsFeeStatementsPresentation(
                    productPickerMode,
                    settingsProducts,
                    selectedPeriod
                )
            )
        }
    }

    private fun feeTab(products: List<BaseProduct>): BillingsTabs.TabItem.FeeStatements? {
        val feeProducts = productsWith(products, ActionType.VIEW_FEE_STATEMENTS)
        return if (feeProducts.isEmpty()) {
            null
        } else {
            BillingsTabs.TabItem.FeeStatements(
                presentation = presentationFactory.createBillingsStatementsSummaryPresentation(
                    productPickerMode,
                    feeProducts,
                    selectedPeriod
                )
            )
        }
    }

    /**
     * Never returns null, unlike the other two tab builders: with no VIEW_BILLINGS product it
     * still builds the tab with an empty product list.
     */
    private fun statementTab(products: List<BaseProduct>) =
        BillingsTabs.TabItem.Billings(
            presentation = presentationFactory.createBillingsStatementsPresentation(
                productPickerMode,
                productsWith(products, ActionType.VIEW_BILLINGS),
                selectedPeriod
            )
        )
}
