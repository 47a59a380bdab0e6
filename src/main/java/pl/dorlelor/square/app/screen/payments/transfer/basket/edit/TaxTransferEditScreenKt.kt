/*
 * Shows the tax transfer edit screen inside the app's navigation. navigateToEdit registers a
 * renderer with a navigation bar and always-dismissible options. That renderer sets the title and
 * then draws the form. The form is built from the model that SkeletonLoading passes to its
 * content, and each button either opens a picker or moves on. Every click handler is remembered
 * against the render context and presentation, so it is rebuilt only when one of them changes.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxBasketEditScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxTransferEditForm as TaxTransferEditFormModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.payments.transfer.openResultPicker
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.screen.basket.edit.TaxTransferEditForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun renderScreen(renderContext: RenderContext, presentation: TaxBasketEditScreen) {
    setupTitle(renderContext, presentation.widget)

    renderForm(renderContext, presentation)
}

@Composable
private fun renderForm(rc: RenderContext, presentation: TaxBasketEditScreen) {
    // SkeletonLoading is given presentation.title and an empty loading slot, and the form is drawn
    // in its content lambda.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(presentation.title, loading = {}) { model ->
        TooltipScrollableColumn(
            Modifier.fillMaxSize(),
            PaddingValues(top = padding.screen.vertical, bottom = padding.screen.vertical)
        ) {
            // The form type button runs the taxSummary task through openPicker.
            val onFormTypeClick = remember(rc, presentation) {
                { openPicker(rc, presentation.taxSummary) }
            }

            // The rate picker opens only when the presentation offers a task for it.
            val onTaxOfficeClick = remember(presentation, rc) {
                { presentation.rateLabel?.let { task -> openPicker(rc, task) } ?: Unit }
            }

            // Next hands presentation.amount to the shared result picker rather than a single
            // picker.
            val onNextClick = remember(rc, presentation) {
                { openResultPicker(rc, presentation.amount) }
            }

            val onRecipientClick = remember(rc, presentation) {
                { rc.navigateToRecipientPicker(presentation.recipientPicker) }
            }

            // The model is cast to the feature's form model, so any other model type throws
            // ClassCastException here.
            TaxTransferEditForm(model as TaxTransferEditFormModel, onFormTypeClick, onTaxOfficeClick, onNextClick, onRecipientClick)
        }
    }
}

/**
 * The result of showWithDefaults is cast to SinglePickerView, so a task that yields any other view
 * throws here.
 */
private fun openPicker(renderContext: RenderContext, task: GuardedTask) {
    getNavFeature(renderContext).showWithDefaults(task) {
        navigateToSinglePick(renderContext, it as SinglePickerView)
    }
}

/**
 * The factory passes the presentation back as it, so renderScreen always draws with this same
 * context.
 */
fun RenderContext.navigateToEdit(presentation: TaxBasketEditScreen) {
    renderWithOptions(
        NavOptions.of(NavigationBarFeature(), AlwaysDismissible),
        RendererFactory.create(presentation) { renderScreen(this, it) }
    )
}
