package pl.dorlelor.square.app.screen.payments.standingorders.edit

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.handleFlowResult
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.openEndStandingOrderDateScreen
import pl.dorlelor.square.ui.screen.transfer.EditStandingOrderLoading
import pl.dorlelor.square.ui.screen.transfer.StandingOrderForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
@Suppress("LongMethod")
private fun RenderContext.EditStandingOrderScreen(view: AddStandingOrderView) {
    setupTitle(view.amountField)

    // The form is built only from a model delivered through view.startDateState.
    // EditStandingOrderLoading is passed as preview content for the time before that.
    SkeletonLoading(
        view.startDateState,
        previewContent = { EditStandingOrderLoading() },
    ) { model ->
        TooltipScrollableColumn(modifier = Modifier.f()) {
            // Each callback is remembered against both the render context and the view, so
            // StandingOrderForm gets the same lambda instances across recompositions. New lambdas
            // are made only when the screen or view changes.
            val onAuthorize =
                remember(this@EditStandingOrderScreen, view) {
                    {
                        // The flow result is handed to handleFlowResult instead of being read
                        // here.
                        getNavFeature().openEndStandingOrderDateScreen(view.endDateState) { result ->
                            handleFlowResult(result)
                        }
                    }
                }
            val onStartDateClick =
                remember(this@EditStandingOrderScreen, view) {
                    {
                        pushDatePicker(view.startDatePicker)
                    }
                }

            val onEndDateClick =
                remember(this@EditStandingOrderScreen, view) {
                    {
                        pushDatePicker(view.endDatePicker)
                    }
                }

            val onServiceSelected =
                remember(this@EditStandingOrderScreen, view) {
                    { event: Placeholder ->
                        val service = view.serviceFor(event)
                        navigateToExternalService(service)
                    }
                }

            val onPickerClick =
                remember(this@EditStandingOrderScreen, view) {
                    {
                        navigateToRecipientPicker(view.recipientPicker)
                    }
                }
            StandingOrderForm(
                model = model,
                onAuthorize = onAuthorize,
                onStartDateClick = onStartDateClick,
                onEndDateClick = onEndDateClick,
                onServiceSelected = onServiceSelected,
                onPickerClick = onPickerClick,
            )
        }
    }
}

fun RenderContext.openEditStandingOrder(presentation: AddStandingOrderView) {
    // The screen is dispatched under a fixed name, with NavOptionsInitializer applied to its
    // options.
    dispatch(
        NavOptions(
            name = "pl.dorlelor.user.home.standing_order.form",
            initializer = NavOptionsInitializer,
        ),
        render(presentation) { EditStandingOrderScreen(it) },
    )
}
