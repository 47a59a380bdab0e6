/*
 * Navigation results of the picker: Close, an in-app ExternalScreen for the chosen product, or an
 * external website opened by its URL.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class ProductPickerNavigation : CommonMarker {
    object Close : ProductPickerNavigation()
    data class ProductSelected(
        val presentation: ExternalScreen
    ) : ProductPickerNavigation()
    data class ExternalWebsite(
        val url: String
    ) : ProductPickerNavigation()
}
