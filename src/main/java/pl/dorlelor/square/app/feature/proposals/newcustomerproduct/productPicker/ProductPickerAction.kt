/*
 * Actions the product picker can emit; SelectedProduct carries the chosen product so the presenter
 * can pick a destination.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct

sealed interface ProductPickerAction : ActionItem {

    class SelectedProduct(
        val product: NewCustomerProduct
    ) : ProductPickerAction
}
