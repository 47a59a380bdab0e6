package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.util.collectAsUiState
import pl.dorlelor.square.ui.view.input.input
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.login.buttonsContent
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterText
import pl.dorlelor.square.ui.widget.popup.dialogEffect

@Composable
internal fun RenderContext.ActivationConfirmationSmsForm(stepModel: ActivationStep.TableStep.RepeatTableStep, onClickListener: (Any?) -> Unit) {
    // The step's action dialog reports through the same listener as the input below, so one
    // callback handles both.
    dialogEffect(this, stepModel.action, onClickListener)

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(appDimensions().spacing.medium))
        ScreenComponent(
            content = { buttonsContent(title = stepModel.stepTitle, textStyle = AppTheme.typography.titleTextStyle) }
        )

        //descriptions
        stepModel.description.collectAsMutableState().value?.let {
            // This spacer is inside the let, so a null description draws neither the gap nor the
            // text.
            Spacer(Modifier.height(appDimensions().spacing.medium))
            ListRowCenterText(it)
        }
        Spacer(Modifier.height(ActivationDimens.sectionSpacing))

        //authorization
        getKeyboardController().advanceContent(stepModel.table) {
            val table = stepModel.table
            val tableState = stepModel.table.input.text.collectAsState()
            // Remembered so the value survives recomposition instead of resetting; it starts as
            // true.
            val visible = remember { mutableStateOf(true) }
            val button = stepModel.repeatButton

            // Save and click events from the input both go to the same onClickListener.
            AuthorizationInput(
                authTable = table,
                inputState = tableState,
                showPassword = visible,
                resendButtonState = button,
                onSaveListener = onClickListener,
                passwordVisibility = PasswordVisibility.VISIBLE,
                onClickListener = onClickListener,
                enabled = true
            )
        }
    }
}

// The step's parts, the keyboard and the code input under the names this form uses them by, as
// the voice SMS step (ActivationConfirmationVoiceSmsScreen) joins them.

/** The step's dialog (TableStep keeps the constructor's dialog as its action), shown on [context]; its clicks go to [onClickListener]. */
@Composable
@Suppress("UNCHECKED_CAST")
private fun dialogEffect(
    context: RenderContext,
    dialog: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<Unit>,
    onClickListener: (Any?) -> Unit,
): Unit = context.dialogEffect(
    dialog as pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<pl.dorlelor.square.app.common.presentation.DialogPresentation>,
    onClickListener,
)

/** The optional description under the title: the step's description holder holds a row or null. */
@Composable
private fun ListRowCenterText(row: Any): Unit =
    ListRowCenterText((row as pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow).description)

/** The gap above the code input: the section spacing, as in the voice SMS step. */
private object ActivationDimens {
    val sectionSpacing: androidx.compose.ui.unit.Dp
        @Composable get() = pl.dorlelor.square.ui.currentTheme().spacing.section
}

/** The custom keyboard holding the code table's field, of the field's own keyboard type. */
@Composable
private fun pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler.advanceContent(
    table: pl.dorlelor.square.app.widget.table.AuthorizationInputModel,
    content: @Composable () -> Unit,
): Unit = VeloKeyboard(table.input, null, content)

/** The field's typed text as a state (the field's text, read as its value holder reads it). */
@Composable
private fun pl.dorlelor.square.app.common.domain.Observable.collectAsState(): androidx.compose.runtime.State<pl.dorlelor.square.app.widget.TextValue> =
    pl.dorlelor.square.app.common.domain.ObservableState<pl.dorlelor.square.app.widget.TextValue>(this).collectAsUiState()

/**
 * The code input in the argument names this form passes: the repeat (resend) button is the input's action, its
 * tap and the input's other clicks go to [onClickListener], a complete code to [onSaveListener]; [enabled] is
 * whether a complete code is submitted. The typed text is read by the input from the table itself, and
 * [passwordVisibility] decides how it is drawn ([showPassword] has no counterpart).
 */
@Composable
@Suppress("UNUSED_PARAMETER")
private fun AuthorizationInput(
    authTable: pl.dorlelor.square.app.widget.table.AuthorizationInputModel,
    inputState: androidx.compose.runtime.State<pl.dorlelor.square.app.widget.TextValue>,
    showPassword: androidx.compose.runtime.MutableState<Boolean>,
    resendButtonState: pl.dorlelor.square.app.widget.lists.button.Button,
    onSaveListener: (Any?) -> Unit,
    passwordVisibility: PasswordVisibility,
    onClickListener: (Any?) -> Unit,
    enabled: Boolean,
): Unit = AuthorizationInput(
    model = authTable,
    errorState = authTable.input.error.collectAsUiState(),
    submitEnabled = remember(enabled) { mutableStateOf(enabled) },
    action = resendButtonState,
    onItem = onClickListener,
    tokenInputVisibilityType = passwordVisibility,
    onAuthorization = onSaveListener,
)
