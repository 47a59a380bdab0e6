/*
 * Shows a VAT transfer edit form as a navigation screen. pushVatTransferEditScreen registers it
 * with a navigation bar and AlwaysDismissible, and VatTransferEditScreen sets the title and pads
 * the content above and below. Form hands the presentation's title to SkeletonLoading and renders
 * the form from the model it passes back. The form's callback opens a result picker for the
 * presentation's amount.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatBasketEditScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatTransferEditFormModel
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.payments.transfer.openResultPicker
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.basket.edit.VatTransferEditForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun RenderContext.VatTransferEditScreen(vatBasketEditScreen: VatBasketEditScreen) {
    // The title comes from the presentation's widget, not from its title property, which Form uses
    // for loading.
    setupTitle(vatBasketEditScreen.widget)

    Box(
        modifier = Modifier.padding(
            top = getPadding().base.y8,
            bottom = getPadding().base.y8
        )
    ) {
        Form(vatBasketEditScreen)
    }
}

@Composable
private fun RenderContext.Form(vatBasketEditScreen: VatBasketEditScreen) {
    // The skeleton lambda is empty, so this call supplies no placeholder content of its own.
    SkeletonLoading(
        vatBasketEditScreen.title,
        skeleton = { }
    ) { model ->
        TooltipScrollableColumn(Modifier.fillMaxWidth()) {
            // The unchecked cast throws ClassCastException if the loaded model is any other type.
            // The remembered callback keeps one lambda instance until the context or presentation
            // changes.
            VatTransferEditForm(
                model as VatTransferEditFormModel,
                remember(this@Form, vatBasketEditScreen) {
                    { this@Form.openResultPicker(vatBasketEditScreen.amount) }
                }
            )
        }
    }
}

fun RenderContext.pushVatTransferEditScreen(presentation: VatBasketEditScreen) {
    // Mounts VatTransferEditScreen for the given presentation with a navigation bar, and the
    // screen can always be dismissed.
    renderWithOptions(
        NavOptions.of(NavigationBarFeature(), AlwaysDismissible),
        render(presentation) { VatTransferEditScreen(it) }
    )
}
