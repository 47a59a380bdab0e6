/*
 * Renders an editable funds row whose field, currency label and edit button take their colour and
 * availability from the model's editing flag and the caller's enabled and safeEmpty flags. Button
 * taps become action ids passed to onClick. An effect watches the editing flag, fills the shared
 * keyboard-buttons bar with labels, handlers and visibility, and moves focus into or out of the
 * field.
 */
package pl.dorlelor.square.ui.widget.safe

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.buttons.TextIconButton
import pl.dorlelor.square.ui.view.input.EditText
import pl.dorlelor.square.ui.view.text.TextFormat
import pl.dorlelor.square.ui.widget.bar.button.LocalKeyboardButtons

/**
 * Amount row with a currency label. Model action ids are passed to onClick instead of being run here,
 * so the caller decides when they run.
 */
@Composable
fun SafeConfirmableInput(
    safeModel: AccountScreenModel.FoundsEditSection,
    onClick: (Placeholder) -> Unit,
    safeEmpty: Boolean,
    enabled: Boolean,
    currency: String,
) {
    val focusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()
    // Read both in composition, to colour and enable the field, and in the snapshotFlow below, so
    // a change recomposes the row and also re-runs the keyboard setup.
    val isEditing by safeModel.canUserEditInput.collectState()
    val safeKeyboardButtons = LocalKeyboardButtons.current
    val focusManager = LocalFocusManager.current

    Row(
        modifier = Modifier.padding(
            start = dimensions().screenPadding.start,
            end = dimensions().screenPadding.end,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EditText(
            modifier = Modifier.weight(1f),
            model = safeModel.founds,
            focusRequester = focusRequester,
            textStyle = TextStyle(textAlign = TextAlign.End),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
            keyboardActions = KeyboardActions.Default,
            formatText = TextFormat.simpleFormat(
                AppTheme.typography.input,
                color = if (isEditing || enabled) {
                    // Editing or enabled gives the primary text colour; otherwise a non-empty safe
                    // gives secondary text and an empty one the theme primary, e.g. enabled=false,
                    // isEditing=false, safeEmpty=true yields colors.primary.
                    AppTheme.colors.text.primary
                } else if (!safeEmpty) {
                    AppTheme.colors.text.secondary
                } else {
                    AppTheme.colors.primary
                },
            ),
            enabled = isEditing,
        )
        // Same choice as the field colour but without isEditing, so while editing with enabled
        // false the label still shows secondary or theme primary.
        val currencyColor = if (enabled) {
            AppTheme.colors.text.primary
        } else if (!safeEmpty) {
            AppTheme.colors.text.secondary
        } else {
            AppTheme.colors.primary
        }
        Text(
            text = currency,
            modifier = Modifier.padding(start = dimensions().spacing.small),
            style = AppTheme.typography.label.normal.copy(color = currencyColor),
        )
        // The edit button appears only when enabled is false and is clickable only when safeEmpty
        // is true.
        if (!enabled) {
            TextIconButton(
                text = safeModel.editFounds.awesomeIcon,
                icon = AppIcons.Edit,
                enabled = safeEmpty,
                onClick = { onClick(safeModel.editFounds.id) },
            )
        }
    }

    // While editing, the keyboard buttons bar is shown and the input gets focus after a short delay.
    LaunchedEffect(Unit) {
        var focusJob: Job? = null
        // snapshotFlow emits the current value first, so starting with editing false hides the bar
        // and clears focus at once.
        snapshotFlow { isEditing }.collectLatest { editing ->
            focusJob?.cancel()
            safeKeyboardButtons.applyLabel = safeModel.cancelButton
            safeKeyboardButtons.cancelLabel = safeModel.confirmButton
            safeKeyboardButtons.onApply = { onClick(safeModel.cancelButton.id) }
            safeKeyboardButtons.onCancel = { onClick(safeModel.confirmButton.id) }
            safeKeyboardButtons.visible.value = editing
            if (editing) {
                focusJob = coroutineScope.launch {
                    delay(100)
                    focusRequester.requestFocus()
                }
            } else {
                focusManager.clearFocus()
            }
        }
    }
}
