/*
 * Shows the domestic transfer screen, with a skeleton placeholder until the amount state yields a
 * model and then a scrollable transfer form. The public entry hands its RenderContext receiver to
 * a private Form, which calls the context explicitly. The form's callbacks are built as lambdas
 * that forward to navigation and flow helpers on that context, passing the matching pickers or
 * presenters from the view. One remembered scroll state is shared by the onboarding setup and the
 * form column.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferScreenModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferView
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.screen.transfer.DomesticTransferForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.nav.SetupFeature

@Composable
fun RenderContext.DomesticTransferScreen(
    presentation: DomesticTransferView,
) {
    // The extension receiver is passed as a plain argument, so Form reaches the context through an
    // explicit parameter.
    Form(this, presentation)
}

@Composable
private fun Form(
    context: RenderContext,
    view: DomesticTransferView,
) {
    // The content lambda only runs with the model produced by amountState; until then the shared
    // domesticTransferContent placeholder is shown.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = view.amountState,
        loading = DomesticTransferSingletons.domesticTransferContent,
    ) { model ->
        model as DomesticTransferScreenModel
        // The onboarding setup and the column receive this same state object, so both work on one
        // scroll position.
        val scrollState = rememberScrollState()
        context.SetupFeature<InstantOnboardingFeature> {
            context.showOnboarding(model.instantOnboarding, scrollState)
        }

        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                top = padding.scaffoldPadding.vertical,
                bottom = padding.scaffoldPadding.vertical,
            ),
            scrollState = scrollState
        ) {
            // A choice made in the change-type dialog is applied through view.showMainTransfer.
            context.HandleFormChanges(
                publishObservable = model.changeTransferTypeDialog,
                changeTransferType = { view.showMainTransfer(it) }
            )
            val openAuthorization = {
                context.openAuthorizationFlow(
                    single = view.titleState
                )
            }

            // Both casts are unchecked, so this throws if the current transferCurrency entry is
            // not a TextAction carrying a TransferAction. The cast runs each time the lambda is
            // invoked.
            val onIntentType = {
                context.handleActionType(
                    actionType = (model.transferCurrency.current as TextAction).action as TransferAction,
                    changeTransferType = { view.showMainTransfer(it) }
                )
            }
            val datePicker = {
                context.pushDatePicker(
                    view.datePicker
                )
            }
            val recipientPicker = {
                context.navigateToRecipientPicker(
                    view.recipientPicker
                )
            }
            // The placeholder picked in the form selects which screen presenter the view creates
            // before navigating.
            val externalService = { placeholder: Placeholder ->
                context.navigateToExternalService(
                    view.createScreenPresenter(placeholder)
                )
            }
            DomesticTransferForm(
                viewModel = model,
                openAuthorization = openAuthorization,
                onActionType = onIntentType,
                datePicker = datePicker,
                recipientPicker = recipientPicker,
                externalService = externalService
            )
        }
    }
}
