/*
 * Renders the screen for adding a defined recipient and connects its form to navigation.
 * AddDefinedRecipientScreen waits on the view's form task, then shows the loaded form in a
 * scrollable column. HandleFormChanges watches the current form's extra items and turns each
 * published RecipientTypeAction into a popup whose confirm calls back into the view. Form
 * callbacks either load a GuardedTask and open a single picker with its result, or load the phone
 * field and open the summary. The private overloads at the end adapt untyped data and callback
 * names by casting.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientTypeAction
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.screen.definedrecipient.AddDefinedRecipientForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.popup.showPopup

/**
 * Sets the title first. The change handler and the form are composed only inside the content slot,
 * so the popup effect exists only while the loaded form is on screen.
 */
@Composable
internal fun AddDefinedRecipientScreen(renderContext: RenderContext, view: AddRecipientView) {
    setupTitle(renderContext = renderContext, title = view.title)

    // The loading slot is left empty, so this screen adds nothing of its own while the task runs.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = view.formTask,
        loading = { },
        content = { data ->

            HandleFormChanges(
                renderContext = renderContext,
                presentation = view,
                formModel = data
            )

            val focusManager = LocalFocusManager.current
            val scrollState = rememberScrollState()

            TooltipScrollableColumn(
                Modifier
                    .fillMaxWidth(),
                scrollState = scrollState
            ) {
                // Callbacks are wired by position. Cancel, name, email and save load the matching
                // view task, and phone opens the view's picker. Success loads the phone field,
                // navigates to the summary with the result and forces focus off the current field.
                AddDefinedRecipientForm(
                    formModel = data,
                    onSuccessAction = { formEffect ->
                        getNavFeature(renderContext).load(view.phoneField) { phone ->
                            navigateToSummary(
                                renderContext = renderContext,
                                data = phone
                            )
                        }
                        focusManager.clearFocus(true)
                    },
                    onCancelAction = { ShowPickerDialog(renderContext, view.cancelButton) },
                    onNameAction = { ShowPickerDialog(renderContext, view.nameField) },
                    onEmailAction = { ShowPickerDialog(renderContext, view.emailField) },
                    onPhoneAction = { ShowSinglePicker(renderContext, view.picker) },
                    onSaveAction = { ShowPickerDialog(renderContext, view.saveButton) }
                )
            }
        }
    )
}

@Composable
private fun HandleFormChanges(renderContext: RenderContext, presentation: AddRecipientView, formModel: RecipientFormModel) {

    // A null form gives a null holder to the effect below.
    val form = formModel.currentForm.collectAsState().value

    // Each value published in extra items is cast to RecipientTypeAction before it reaches the
    // popup, so a value of any other type fails at the cast.
    PublishObservableEffect(
        form?.extraItems,
        onPublish = { data -> ShowErrorPopup(renderContext, presentation, data) }
    )
}

/**
 * Registers this screen under the given route with a navigation bar and the always-dismissible
 * feature, building it from the presentation through RendererFactory.
 */
fun RenderContext.NavigateToForm(presentation: AddRecipientView) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.defined_recipient.form") {
            features(NavigationBarFeature(), AlwaysDismissible)
        },
        RendererFactory(presentation) { view ->
            AddDefinedRecipientScreen(this, view)
        }
    )
}

/**
 * Confirming the popup passes the action's form to showRecipient, so the type chosen in the dialog
 * reaches the view.
 */
private fun ShowErrorPopup(renderContext: RenderContext, view: AddRecipientView, action: RecipientTypeAction) {
    getPopupHost(renderContext = renderContext).showPopup(
        presentation = action.dialog,
        onConfirm = { view.showRecipient(model = action.form) }
    )
}

/**
 * A null picker makes the phone callback do nothing.
 */
private fun ShowSinglePicker(renderContext: RenderContext, picker: SinglePickerView?) {
    if (picker == null) return
    navigateToSinglePick(renderContext, picker)
}

/**
 * A null task makes the callback do nothing. Otherwise the loaded result is handed untyped to
 * navigateToSinglePick.
 */
private fun ShowPickerDialog(renderContext: RenderContext, guardedTask: GuardedTask?) {
    if (guardedTask == null) return
    getNavFeature(renderContext).load(
        guardedTask = guardedTask,
        onSuccess = { data -> navigateToSinglePick(renderContext, data) }
    )
}

// The add screen's names for what its view and the form hold. The view's forms task is its name field (AddRecipientPresenter
// loads the forms under that name: the task yields the RecipientFormModel); the current form is the model's current form
// model (a RecipientForm, AddRecipientChainPresenter publishes it), whose extra items carry the recipient type dialogs
// (RecipientTypeHandler writes a RecipientTypeAction there).

private val AddRecipientView.formTask get() = nameField

/**
 * Only the erased StateHolder type is checked at runtime, so a holder of another element type
 * fails only where a value is read as RecipientForm.
 */
@Suppress("UNCHECKED_CAST")
private val RecipientFormModel.currentForm
    get() = currentFormModel as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm?>

/**
 * Takes the loaded data untyped and casts it, so null or any type other than RecipientFormModel
 * throws here.
 */
@Composable
private fun HandleFormChanges(renderContext: RenderContext, presentation: AddRecipientView, formModel: Any?) =
    HandleFormChanges(renderContext, presentation, formModel as RecipientFormModel)

@Composable
private fun PublishObservableEffect(
    extraItems: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<Any?>?,
    onPublish: (RecipientTypeAction) -> Unit,
) = PublishObservableEffect(stateHolder = extraItems) { onPublish(it as RecipientTypeAction) }

/**
 * The form under the add screen's callback names: the primary button's effect is the success action; the five picker
 * openers go in the order the form's slots take them (the fourth, as on the details page, opens a single picker view).
 */
@Composable
private fun AddDefinedRecipientForm(
    formModel: Any?,
    onSuccessAction: (RecipientFormModel.FormEffect) -> Unit,
    onCancelAction: () -> Unit,
    onNameAction: () -> Unit,
    onEmailAction: () -> Unit,
    onPhoneAction: () -> Unit,
    onSaveAction: () -> Unit,
) = AddDefinedRecipientForm(
    model = formModel as RecipientFormModel,
    onItemSelected = onSuccessAction,
    onPickFormType = onCancelAction,
    onPickTaxOffice = onNameAction,
    onPickCountry = onEmailAction,
    onPickBankName = onPhoneAction,
    onSelectCurrency = onSaveAction,
)

private fun navigateToSummary(renderContext: RenderContext, data: Any?) =
    navigateToSummary(renderContext, presentation = data)

private fun AddRecipientView.showRecipient(model: pl.dorlelor.square.app.feature.recipients.Recipient.Type) = showRecipient(model)

/**
 * Maps the local argument names onto the feature's own load parameters.
 */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.load(guardedTask: GuardedTask, onSuccess: (Any?) -> Unit) =
    load(loadSingle = guardedTask, doOnSuccess = onSuccess)
