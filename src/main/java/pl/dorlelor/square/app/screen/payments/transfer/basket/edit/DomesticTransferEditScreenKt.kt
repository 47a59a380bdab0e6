/*
 * Renders the domestic transfer edit screen in Compose and pushes it onto navigation.
 * pushDomesticTransferEditPresentation renders the presentation through the shared screenLambda,
 * which calls DomesticTransferEditScreen. That function sets the title from the widget and then
 * draws Form. Form uses presentation.title as the loading source and the shared loading preview as
 * the skeleton, and lays the loaded model out as an edit form in a padded, full-size scrollable
 * column. navigateToDomesticTransferEdit only delegates to the push function.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticBasketEditScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticTransferEditModel
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.payments.transfer.openResultPicker
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.basket.edit.DomesticTransferEditForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun DomesticTransferEditScreen(
    renderContext: RenderContext,
    presentation: DomesticBasketEditScreen,
) {
    // The title is set from the widget before the form composes, and again on each recomposition
    // of this function.
    renderContext.setupTitle(presentation.widget)
    Form(renderContext, presentation)
}

@Composable
private fun Form(
    renderContext: RenderContext,
    presentation: DomesticBasketEditScreen,
) {
    SkeletonLoading(
        renderContext = renderContext,
        single = presentation.title,
        skeleton = DomesticTransferEditSingletons.previewLambda,
    ) { model ->
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = Theme.padding.xxl, bottom = Theme.padding.xxl),
        ) {
            // The cast needs the loaded model to be a DomesticTransferEditModel, otherwise it
            // throws ClassCastException.
            DomesticTransferEditForm(model = model as DomesticTransferEditModel) {
                // The form's callback opens the result picker for the presentation's amount.
                renderContext.openResultPicker(presentation.amount)
            }
        }
    }
}

fun RenderContext.pushDomesticTransferEditPresentation(presentation: DomesticBasketEditScreen) {
    // The entry shows a navigation bar and can always be dismissed.
    renderWithOptions(
        NavOptions.of(NavigationBarFeature(), AlwaysDismissible),
        render(presentation, content = DomesticTransferEditSingletons.screenLambda),
    )
}

fun RenderContext.navigateToDomesticTransferEdit(presentation: DomesticBasketEditScreen) =
    pushDomesticTransferEditPresentation(presentation)
