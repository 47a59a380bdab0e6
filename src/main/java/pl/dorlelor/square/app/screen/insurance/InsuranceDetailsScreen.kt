/*
 * Shows the insurance details screen and routes its actions to other screens. navigateToDetails
 * pushes a renderer with a navigation bar and always-dismissible options. The renderer sets the
 * title and shows a skeleton loader until the insurance state yields a model. Widget taps go
 * through the presentation's createContent, and the returned action picks the target: external
 * service, schedule or PDF reader.
 */
package pl.dorlelor.square.app.screen.insurance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsAction
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.insurance.details.InsuranceDetails
import pl.dorlelor.square.ui.screen.insurance.details.InsuranceDetailsLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun RenderContext.showDetailsScreen(presentation: InsuranceDetailsContract) {
    setupTitle(presentation.title)
    // This lambda runs only once the insurance has loaded; the handler is remembered against this
    // context and the presentation, so it is rebuilt only when either of them changes.
    SkeletonLoading(
        state = presentation.insurance,
        loading = { InsuranceDetailsLoading() }
    ) { model ->
        val handleAction = remember(this, presentation) {
            { widget: Placeholder ->
                handleDetailsAction(presentation, widget)
            }
        }
        // The model arrives untyped and is cast, so a model of any other type throws
        // ClassCastException.
        InsuranceDetails(model as InsuranceDetailsModel, handleAction)
    }
}

private fun RenderContext.handleDetailsAction(presentation: InsuranceDetailsContract, widget: Placeholder) {
    when (val event = presentation.createContent(widget)) {
        is InsuranceDetailsAction.BuyInsurance -> navigateToExternalService(event.presentation)
        is InsuranceDetailsAction.Schedule -> navigateToSchedule(event.presentation)
        is InsuranceDetailsAction.OpenDocument -> navigateToPdfReader(event.presentation)
        // Close leads to no navigation here.
        InsuranceDetailsAction.Close -> {}
    }
}

fun RenderContext.navigateToDetails(presentation: InsuranceDetailsContract) {
    renderWithOptions(
        NavOptions.of(NavigationBarFeature(), AlwaysDismissible),
        createRenderer(presentation) { showDetailsScreen(it) }
    )
}

/**
 * Behaves the same as navigateToDetails.
 */
fun RenderContext.pushInsuranceDetailsScreen(presentation: InsuranceDetailsContract) = navigateToDetails(presentation)
