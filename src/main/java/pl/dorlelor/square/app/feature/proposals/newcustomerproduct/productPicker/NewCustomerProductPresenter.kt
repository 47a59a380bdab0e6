/*
 * Builds the picker state once from the products at construction and maps an incoming Placeholder
 * to a navigation target.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.mappers.NewCustomerProductMapper
import pl.dorlelor.square.app.widget.Placeholder

internal class NewCustomerProductPresenter(
    private val factory: ExternalServicePresentationFactory,
    products: List<NewCustomerProduct>
) : ProductPickerScreen, BasePresentation() {

    override fun getItems() = items
    /**
     * Built eagerly in the constructor, so getItems returns the same state object on every call.
     */
    private val items = NewCustomerProductMapper.toProductPicker(products)

    /**
     * A SelectedProduct whose redirectWay is BROWSER opens its url externally, and any other
     * redirect way gets an in-app presentation from the factory. Entities of any other type go to
     * InteractionUtils.handleUnhandledInteraction with Close as the fallback.
     */
    override fun create(entity: Placeholder): ProductPickerNavigation = when (entity) {
        is ProductPickerAction.SelectedProduct -> when (entity.product.redirectWay) {
            NewCustomerProduct.RedirectWay.BROWSER -> ProductPickerNavigation.ExternalWebsite(entity.product.url)
            else -> ProductPickerNavigation.ProductSelected(factory.createExternalPresentation(entity.product))
        }
        else -> InteractionUtils.handleUnhandledInteraction(entity) { ProductPickerNavigation.Close }
    }
}
