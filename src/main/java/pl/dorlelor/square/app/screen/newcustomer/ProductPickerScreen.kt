/*
 * Shows the new customer's product picker and turns each pick into navigation.
 * navigateToProductPicker pushes an unnamed route that needs the navigation bar and is always
 * dismissible. Its renderer titles the screen from the items' title and draws
 * ProductPickerContent. Every click's placeholder is resolved by presentation.create into a
 * ProductPickerNavigation, and each of its three cases leads to a different exit.
 */
package pl.dorlelor.square.app.screen.newcustomer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.ProductPickerNavigation
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.ProductPickerScreen
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn

/**
 * The new customer's product picker (the activation welcome screen's OpenProductPicker): the state's title and
 * one list section per product. A product opens its external service, a BROWSER product its website, and
 * anything else closes the picker.
 */
fun RenderContext.navigateToProductPicker(presentation: ProductPickerScreen) {
    renderWithOptions(
        options = NavOptions {
            // Always dismissible, so the picker can be left without choosing a product.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        content = render(presentation) {
            // The title is read from the loaded items on each composition, so it follows any
            // change in presentation.items.
            setupTitle(it.items.title)
            ProductPickerContent(this, it)
        },
    )
}

@Composable
private fun ProductPickerContent(renderContext: RenderContext, presentation: ProductPickerScreen) {
    // The items' sections are drawn with tooltip support. Each click's placeholder is resolved
    // only at click time.
    ListSectionsTooltipScrollableColumn(presentation.items.items) { placeholder ->
        when (val navigation = presentation.create(placeholder)) {
            is ProductPickerNavigation.ProductSelected -> renderContext.navigateToExternalService(navigation.presentation)
            is ProductPickerNavigation.ExternalWebsite -> renderContext.context.openUrl(navigation.url)
            // Close leaves the picker by going back through the host's renderer.
            ProductPickerNavigation.Close -> renderContext.host.renderer.goBack()
        }
    }
}
