/*
 * Renders the details page of a defined recipient and wires its user actions to navigation and
 * background tasks. A loader waits on the presentation's state task, then shows a transfer card
 * and an editable form, both built from the loaded DefinedRecipientDetailsModel. A click on a
 * transfer row is resolved by the presentation into a RecipientAction and dispatched to the
 * shortcut, Blik or transfer flows. Form effects and events open confirmation popups before the
 * summary or delete tasks run. Private extensions at the end map presentation members onto the
 * roles this screen uses, and several helpers cast untyped results to the types the widgets
 * expect.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.presentation.DefinedRecipientDetailsModel
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientTypeAction
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientAction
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
import pl.dorlelor.square.app.widget.WidgetEntity
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.launch
import pl.dorlelor.square.ui.screen.definedrecipient.AddDefinedRecipientForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.EchoNotificationWidgets
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable
import pl.dorlelor.square.ui.widget.popup.showPopupDialog
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import unnamed.DefinedRecipientDetailLoading
import unnamed.DefinedRecipientTransferSection

/**
 * The screen's entry point: it needs a RenderContext receiver, which every handler below uses to
 * reach the navigator, the popup host and the session.
 */
@Composable
fun RenderContext.DefinedRecipientDetailsScreen(presentation: RecipientDetailsView) {
    // remember with no keys builds this lambda once per composition, so row clicks keep one stable
    // callback across recompositions and use the presentation captured when it was first built.
    val onEntityClick = remember {
        { entity: WidgetEntity ->
            handleRecipientAction(this, presentation, presentation.resolveEntity(entity))
        }
    }
    // The private wrapper below hands the skeleton through and casts each produced value to
    // DefinedRecipientDetailsModel before content receives it.
    SkeletonLoading(
        observableState = presentation.state,
        contentColumn = { DefinedRecipientDetailsSkeleton() },
        content = { model ->
            HandleFormChange(this, presentation, model)
            PagerContentColumnScrollable {
                // The labelled receiver names the screen's RenderContext explicitly inside the
                // nested content lambdas.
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
    onEntityClick: (WidgetEntity) -> Unit
) {
    // Reading the collected state's value recomposes the section on each emission; the items stay
    // untyped here and are cast to a list in definedRecipientTransferSection.
    val transfers = transfer.items.collectAsState().value
    val header = transfer.header
    definedRecipientTransferSection(
        accountNumber = transfer.accountNumber,
        title = header,
        transfers = transfers,
        onClick = {
            transfer.accountNumber?.let {
                // Only a non-null account number is copied; with a null number the click copies
                // nothing and shows no notification.
                getSession(context).clipboard.copy(it)

                // The confirmation echo is shown only after the copy call returns, using the
                // default "copied" text and the confirmation icon.
                EchoFeature.show(
                    EchoModel.createPlaceholder(
                        notificationText = defaultWidget,
                        notificationIcon = AppIcons.confirmation,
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
    // Read during composition so the callbacks below can drop focus after they have handled an
    // action.
    val focusManager = LocalFocusManager.current
    // Arguments follow the wrapper's order: effect handler, event handler, then the five picker
    // slots (dialog, form, transferAmount, picker, pickerSheet). The fourth slot opens a ready
    // SinglePickerView instead of launching a task.
    addDefinedRecipientForm(
        form,
        { action ->
            handleTypeAction(context, presentation, action)

            // Runs after the handler, so focus is cleared once the popup or task has been started;
            // true forces the clear.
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
    // The extra items of the current form, or null when there is no current form.
    val events = model
        .formModel
        .currentFormModel
        .collectAsState()
        .value
        ?.recipients
    // The block runs for each item the form publishes, so every type-change request gets its own
    // popup.
    PublishObservableEffect(events) {
        handleFormChange(
            context,
            presentation,
            it
        )
    }
}

/**
 * Confirming the popup builds an add view preset to the type carried in the effect's form and
 * navigates to it.
 */
private fun handleFormChange(
    context: RenderContext,
    presentation: RecipientDetailsView,
    effect: RecipientTypeAction
) = getPopupHost(context).showPopupDialog(
    effect.dialog,
    onClick = {
        navigateToDefinedRecipient(context, presentation.confirmEffect(effect.payload))
    }
)

private fun handleRecipientAction(
    context: RenderContext,
    presentation: RecipientDetailsView,
    action: RecipientAction
) {
    // Exhaustive over RecipientAction, so a new subtype fails compilation here. Dismiss is
    // deliberately a no-op.
    when (action) {
        is RecipientAction.AddToShortcuts -> executeRecipientAction(context, presentation)
        is RecipientAction.BlikActivation -> navigateToEncouragement(
            context,
            action.model
        )

        is RecipientAction.BlikAgreement -> navigateToProcessAgreement(
            context,
            action.presentation
        )

        is RecipientAction.Transfer -> navigateToTransfer(
            context,
            getSession(context).transferRoute(action.presentation)
        )

        RecipientAction.Dismiss -> Unit
    }
}

/**
 * Goes through the SnackbarFeature.launch extension below: on success the result is cast to
 * RichText and shown by ShowMessageAction. No error callback is passed.
 */
private fun executeRecipientAction(context: RenderContext, presentation: RecipientDetailsView) =
    getNavigator(context).launch(presentation.actionTask, onResult = ShowMessageAction)

private fun handleDetailsAction(
    context: RenderContext,
    presentation: RecipientDetailsView,
    action: RecipientFormModel.FormEvent
) {
    // Dialog is the only event handled; the deletion runs only after the user confirms its popup.
    when (action) {
        is RecipientFormModel.FormEvent.Dialog -> showPopup(context, action.model) {
            deleteRecipient(context, presentation)
        }
    }
}

/**
 * Errors are passed to DeleteRecipientErrorHandler, which only logs them; a successful result goes
 * to handleAuthorizationResult, so the outcome of the removal task is handled as an authorization
 * result.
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
    action: RecipientFormModel.FormEffect
) {
    // A dialog effect asks for confirmation first, and DismissEffect skips the popup; both end in
    // the same summary task.
    when (action) {
        is RecipientFormModel.FormEffect.Dialog -> showPopup(context, action.model) {
            showRecipientSummary(context, presentation)
        }

        RecipientFormModel.FormEffect.DismissEffect -> showRecipientSummary(context, presentation)
    }
}

/**
 * The summary task's result is passed unchanged to navigateToSummary; failures only reach the log
 * through SummaryErrorHandler.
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
    // A missing picker makes this slot do nothing.
    if (picker == null) return
    navigateToSinglePick(context, picker)
}

private fun OpenPickerSheet(
    context: RenderContext,
    task: GuardedTask?
) {
    // Same behaviour as OpenPicker: a null task is ignored, otherwise the task's result is opened
    // as a single picker.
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
    if (task == null) return
    // The task runs first, and its result is what the single picker screen is opened with.
    getNavigator(context).launch(task) {
        navigateToSinglePick(context, it)
    }
}

// The forms the details page calls, joined to its presentation (RecipientDetailsPresenter: the view state task is its
// title, the edit summary its name field, the shortcut task its phone field, the form pickers its email field, error
// text, cancel and save buttons and its single picker) and to the widgets of this tree.

private fun RecipientDetailsView.resolveEntity(entity: WidgetEntity) = toDestination(entity)

/** The view state task: it yields the [DefinedRecipientDetailsModel]. */
private val RecipientDetailsView.state get() = title

/** The edit step: its task yields the summary of the edited recipient. */
private val RecipientDetailsView.summaryTask get() = nameField

/** Adding the recipient to the shortcuts: its task yields the confirmation text. */
private val RecipientDetailsView.actionTask get() = phoneField

// The form's picker slots, in the order the add screen fills them (AddDefinedRecipientScreen).
private val RecipientDetailsView.dialog get() = cancelButton
private val RecipientDetailsView.form get() = errorText
private val RecipientDetailsView.transferAmount get() = emailField
private val RecipientDetailsView.pickerSheet get() = saveButton

/** A type change confirmed in its dialog opens the add form preset to that type. */
private fun RecipientDetailsView.confirmEffect(type: Recipient.Type) = createAddScreen(type)
/**
 * The type carried by the action; confirmEffect presets the add form to it.
 */
private val RecipientTypeAction.payload get() = form

/**
 * Pushes the add form for the confirmed type onto the current render context.
 */
private fun navigateToDefinedRecipient(context: RenderContext, presentation: AddRecipientView) =
    context.NavigateToForm(presentation)

/**
 * Any loaded value that is not a DefinedRecipientDetailsModel makes the cast throw a
 * ClassCastException.
 */
@Composable
private fun RenderContext.SkeletonLoading(
    observableState: GuardedTask,
    contentColumn: @Composable () -> Unit,
    content: @Composable (DefinedRecipientDetailsModel) -> Unit,
) = SkeletonLoading(observableState, skeleton = contentColumn) { content(it as DefinedRecipientDetailsModel) }

/**
 * The placeholder shown in the loader's skeleton slot.
 */
@Composable
private fun DefinedRecipientDetailsSkeleton() = DefinedRecipientDetailLoading()

/** The transfer card: its rows are the recipient's transfer options; a row's click hands on the option's action. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun definedRecipientTransferSection(
    accountNumber: String?,
    title: RichText,
    transfers: Any?,
    onClick: () -> Unit,
    onEntityClick: (WidgetEntity) -> Unit,
) = DefinedRecipientTransferSection(
    accountNumber = accountNumber,
    header = title,
    transferButtons = transfers as List<ImageDescriptionOption>,
    onCopyAccountNumber = onClick,
    onTransferButtonClick = { onEntityClick(it.id) },
)

/** The app's clipboard (the system one, as the dashboard copies an account number). */
private object Clipboard {
    // Passes the text to the clipboard consumer supplied by AppState.systemDependencies.
    fun copy(text: String) = AppState.systemDependencies.clipboard().accept(text)
}

/**
 * Every AppComponent returns the same object, so copying uses no session state.
 */
private val AppComponent.clipboard get() = Clipboard

/** The "copied" notification text. */
private val defaultWidget get() = EchoNotificationWidgets.getDefaultWidget()

/** The form under the page's callback order: the primary button's effect, the delete button's event, then the five pickers. */
@Composable
private fun addDefinedRecipientForm(
    model: RecipientFormModel,
    onEffect: (RecipientFormModel.FormEffect) -> Unit,
    onEvent: (RecipientFormModel.FormEvent) -> Unit,
    onPicker1: () -> Unit,
    onPicker2: () -> Unit,
    onPicker3: () -> Unit,
    onPicker4: () -> Unit,
    onPicker5: () -> Unit,
) = AddDefinedRecipientForm(model, onEvent, onEffect, onPicker1, onPicker2, onPicker3, onPicker4, onPicker5)

/** The current form (a [RecipientForm]) publishes its type change dialogs as extra items. */
private val Any.recipients get() = (this as RecipientForm).extraItems

/**
 * PublishObservableEffect supplies untyped items; this overload casts each one to
 * RecipientTypeAction and calls the typed version, and any other item type throws.
 */
private fun handleFormChange(context: RenderContext, presentation: RecipientDetailsView, effect: Any) =
    handleFormChange(context, presentation, effect as RecipientTypeAction)

/** The shortcut task's confirmation is shown as an echo. */
private fun SnackbarFeature.launch(action: GuardedTask, onResult: (RichText) -> Unit) =
    load(action, doOnSuccess = { onResult(it as RichText) })

/**
 * Routes the task's error to onError and its raw, uncast result to onSuccess.
 */
private fun SnackbarFeature.execute(action: GuardedTask, onError: (Exception) -> Unit, onSuccess: (Any?) -> Unit) =
    load(action, doOnError = onError, doOnSuccess = onSuccess)

/**
 * Alias that lets the dispatch read action.model for the Blik activation case.
 */
private val RecipientAction.BlikActivation.model get() = presentation

/** A transfer to the recipient opens the main transfer screen set to that transfer. */
private fun AppComponent.transferRoute(presenter: TransferMainPresenter) = createTransfersMainPresenter(presenter)

/**
 * Pushes the transfer route built from the main transfer view.
 */
private fun navigateToTransfer(context: RenderContext, presentation: TransferMainView) = context.addTransferRoute(presentation)
