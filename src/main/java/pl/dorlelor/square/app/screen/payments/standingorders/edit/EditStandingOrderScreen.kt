/*
 * Pushes and draws the screen for editing a standing order, driven by an AddStandingOrderView.
 * openEditStandingOrder registers the destination under a fixed route name with
 * NavOptionsInitializer and renders EditStandingOrderScreen for the given view. The screen sets
 * its title, then shows a skeleton until the view's start date task yields a model. It then hands
 * that model to the form, along with callbacks that each push another screen built from the view.
 * The private adapters at the end only map names onto the view's methods and the form's
 * parameters.
 */
package pl.dorlelor.square.app.screen.payments.standingorders.edit

import androidx.compose.foundation.layout.fillMaxSize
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
    // The title comes from the view's amount field, not from the form model.
    setupTitle(view.amountField)

    // EditStandingOrderLoading is shown until startDateState produces a result, which then reaches
    // the content lambda as model.
    SkeletonLoading(
        view.startDateState,
        previewContent = { EditStandingOrderLoading() },
    ) { model ->
        TooltipScrollableColumn(modifier = Modifier.fillMaxSize()) {
            // Each callback is remembered with the render context and the view as keys, so the
            // form gets the same lambda across recompositions and a new one whenever either key
            // changes.
            val onAuthorize =
                remember(this@EditStandingOrderScreen, view) {
                    {
                        // The end date screen reports back through handleFlowResult in this render
                        // context.
                        getNavFeature().openEndStandingOrderDateScreen(view.endDateState) { result ->
                            handleFlowResult(result)
                        }
                    }
                }
            // The start and end date callbacks differ only in which picker of the view they push.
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
                        // A new presenter is built from the tapped event on every selection, so
                        // repeated taps do not share one.
                        navigateToExternalService(service)
                    }
                }

            val onPickerClick =
                remember(this@EditStandingOrderScreen, view) {
                    {
                        navigateToRecipientPicker(view.recipientPicker)
                    }
                }
            // The form is called with the model as Any?, and the adapter below narrows it.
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
    // The route name identifies this destination, while NavOptionsInitializer supplies its
    // required features.
    dispatch(
        NavOptions(
            name = "pl.dorlelor.user.home.standing_order.form",
            initializer = NavOptionsInitializer,
        ),
        render(presentation) { EditStandingOrderScreen(it) },
    )
}

// The view's calls under the names this screen uses: the start date task loads the form (its model is the form's
// StandingOrderFormViewModel), the two date pickers are the view's picker methods, a tapped service row is the
// external screen the view builds for it, and the form's callbacks under the form's own names (authorize is the form's
// continue button, a selected service its item click, the picker its recipient row).

@Composable
private fun SkeletonLoading(
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    previewContent: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit,
) = SkeletonLoading(state, loading = previewContent, content = content)

/**
 * These getters call the view's picker methods on each read, so every tap asks the view for its
 * picker again.
 */
private val AddStandingOrderView.startDatePicker get() = startDatePicker()

private val AddStandingOrderView.endDatePicker get() = endDatePicker()

private fun AddStandingOrderView.serviceFor(event: Placeholder) = createScreenPresenter(event)

/**
 * The as cast throws ClassCastException if the loaded model is anything other than a
 * StandingOrderFormViewModel.
 */
@Composable
private fun StandingOrderForm(
    model: Any?,
    onAuthorize: () -> Unit,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    onServiceSelected: (Placeholder) -> Unit,
    onPickerClick: () -> Unit,
) = StandingOrderForm(
    model = model as pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormViewModel,
    onContinueClick = onAuthorize,
    onStartDateClick = onStartDateClick,
    onEndDateClick = onEndDateClick,
    onItemClick = onServiceSelected,
    onRecipientClick = onPickerClick,
)

/** The options under the argument name this screen passes its initializer by. */
private fun NavOptions(name: String, initializer: pl.dorlelor.square.ui.nav.NavOptionsBuilder.() -> Unit) =
    NavOptions(name, lambda = initializer)

/**
 * Only renames renderWithOptions, with the options and renderer passed in that order.
 */
private fun RenderContext.dispatch(options: NavOptions, renderer: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, renderer)
