package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.presentation.DefinedRecipientDetailsModel
import pl.dorlelor.square.app.feature.recipients.presentation.FormEffect
import pl.dorlelor.square.app.feature.recipients.presentation.FormEvent
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsView
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getNavigator
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.screen.blik.activation.navigateToEncouragement
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.transfer.navigateToTransfer
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.RichTextEntity
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.launch
import pl.dorlelor.square.ui.screen.definedrecipient.addDefinedRecipientForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.defaultWidget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable
import pl.dorlelor.square.ui.widget.popup.showPopupDialog

@Composable
fun RenderContext.DefinedRecipientDetailsScreen(presentation: RecipientDetailsView) {
    // Remembered without keys, so every recomposition reuses the callback built from the first
    // presentation.
    val onEntityClick = remember {
        { entity: RichTextEntity ->
            handleRecipientAction(this, presentation, presentation.resolveEntity(entity))
        }
    }
    SkeletonLoading(
        observableState = presentation.state,
        contentColumn = { DefinedRecipientDetailsSkeleton() },
        content = { model ->
            HandleFormChange(this, presentation, model)
            PagerContentColumnScrollable {
                TransferSection(this@DefinedRecipientDetailsScreen, model.transfer, onEntityClick)

                Form(this@DefinedRecipientDetailsScreen, presentation, model.formModel)
            }
        }
    )
}

@Composable
private fun TransferSection(
    context: RenderContext,
    transfer: DefinedRecipientDetailsModel.Transfers,
    onEntityClick: (RichTextEntity) -> Unit
) {
    val transfers = transfer.items.collectAsState().value
    val header = transfer.header
    definedRecipientTransferSection(
        accountNumber = transfer.accountNumber,
        title = header,
        transfers = transfers,
        onClick = {
            transfer.accountNumber?.let {
                getSession(context).clipboard.copy(it)

                EchoFeature.show(
                    EchoModel.createCustomContent(
                        content = defaultWidget,
                        horizontalPadding = AppTheme.spacingMedium,
                    )
                )
            }
        },
        onEntityClick = onEntityClick
    )
}

@Composable
private fun Form(
    context: RenderContext,
    presentation: RecipientDetailsView,
    form: RecipientFormModel
) {
    val focusManager = LocalFocusManager.current
    addDefinedRecipientForm(
        form,
        { action ->
            handleTypeAction(context, presentation, action)

            // Runs after the action handler, so the popup or navigation has already been started
            // before focus is forcibly dropped.
            focusManager.clearFocus(true)
        },
        { action ->
            handleDetailsAction(context, presentation, action)

            focusManager.clearFocus(true)
        },
        { OpenPicker(context, presentation.dialog) },
        { OpenPicker(context, presentation.form) },
        { OpenPicker(context, presentation.transferAmount) },
        { showPicker(context, presentation.picker) },
        { OpenPickerSheet(context, presentation.pickerSheet) }
    )
}

// Shows a confirmation popup for every effect emitted by the current form state.
@Composable
private fun HandleFormChange(
    context: RenderContext,
    presentation: RecipientDetailsView,
    model: DefinedRecipientDetailsModel
) {
    // Null until the current form model holds a value, so no effect is published before then.
    val events = model
        .formModel
        .currentFormModel
        .collectAsState()
        .value
        ?.recipients
    PublishObservableEffect(events) {
        handleFormChange(
            context,
            presentation,
            it
        )
    }
}

/**
 * Confirming the popup passes the effect's payload to the presentation and navigates with its
 * result; dismissing it does nothing.
 */
private fun handleFormChange(
    context: RenderContext,
    presentation: RecipientDetailsView,
    effect: FormEffect
) = getPopupHost(context).showPopupDialog(
    effect.dialog,
    onClick = {
        navigateToDefinedRecipient(context, presentation.confirmEffect(effect.payload))
    }
)

private fun handleRecipientAction(
    context: RenderContext,
    presentation: RecipientDetailsView,
    action: FormEvent
) {
    // Exhaustive over FormEvent, so a new subtype fails compilation here. DismissEvent is
    // deliberately a no-op.
    when (action) {
        is FormEvent.ShowDialogEvent -> executeRecipientAction(context, presentation)
        is FormEvent.ShowDialogEffect -> navigateToEncouragement(
            context,
            action.model
        )

        is FormEvent.BlikAgreement -> navigateToProcessAgreement(
            context,
            action.presentation
        )

        is FormEvent.Transfer -> navigateToTransfer(
            context,
            getSession(context).transferRoute(action.presentation)
        )

        FormEvent.DismissEvent -> Unit
    }
}

/**
 * The task's RichText result is shown as an echo message through ShowMessageAction.
 */
private fun executeRecipientAction(context: RenderContext, presentation: RecipientDetailsView) =
    getNavigator(context).launch(presentation.actionTask, onResult = ShowMessageAction)

private fun handleDetailsAction(
    context: RenderContext,
    presentation: RecipientDetailsView,
    action: RecipientFormModel.Action
) {
    when (action) {
        is RecipientFormModel.Action.ShowDialog -> showPopup(context, action.dialog) {
            deleteRecipient(context, presentation)
        }
    }
}

/**
 * A failure is only logged by DeleteRecipientErrorHandler; a success goes through the shared
 * authorization result handling.
 */
private fun deleteRecipient(context: RenderContext, presentation: RecipientDetailsView) =
    getNavigator(context).execute(presentation.remove(), DeleteRecipientErrorHandler) {
        handleAuthorizationResult(context, it)
    }

private fun showPopup(
    context: RenderContext,
    dialog: DialogPresentation,
    onClick: () -> Unit
) = getPopupHost(context).showPopupDialog(dialog, onClick)

private fun handleTypeAction(
    context: RenderContext,
    presentation: RecipientDetailsView,
    action: RecipientFormModel.TypeAction
) {
    // A dialog action asks for confirmation first, and Submit skips the popup; both end in the
    // same summary task.
    when (action) {
        is RecipientFormModel.TypeAction.ShowDialog -> showPopup(context, action.dialog) {
            showRecipientSummary(context, presentation)
        }

        is RecipientFormModel.TypeAction.Submit -> showRecipientSummary(context, presentation)
    }
}

/**
 * Summary errors are only logged, so the user stays on this screen without feedback.
 */
private fun showRecipientSummary(
    context: RenderContext,
    presentation: RecipientDetailsView
) = getNavigator(context).execute(presentation.summaryTask, SummaryErrorHandler) {
    navigateToSummary(
        context,
        it
    )
}

private fun showPicker(
    context: RenderContext,
    picker: SinglePickerView?
) {
    // A null picker means no navigation at all.
    if (picker == null) return
    navigateToSinglePick(context, picker)
}

private fun OpenPickerSheet(
    context: RenderContext,
    task: GuardedTask?
) {
    // A null task is ignored; otherwise the task's result is the picker that gets opened.
    if (task != null) {
        getNavigator(context).launch(task) {
            navigateToSinglePick(context, it)
        }
    }
}

private fun OpenPicker(
    context: RenderContext,
    task: GuardedTask?
) {
    // Same flow as OpenPickerSheet: a null task is ignored, and the launched task's result is the
    // picker that is opened.
    if (task == null) return
    getNavigator(context).launch(task) {
        navigateToSinglePick(context, it)
    }
}
