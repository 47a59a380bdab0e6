/*
 * Renders an editable text option as a row: an input field that is enabled only while the option's
 * edit flag is set, followed by an optional link button built from the option's current action. A
 * launched effect watches the edit flag and, on each change, rewires the shared cancel/apply bar's
 * handlers and labels, shows or hides the bar, and either moves focus into the field or clears it.
 * Button presses reach the caller through onClick as placeholder ids. textFieldWidget only
 * forwards to Widget.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.input.inputView
import pl.dorlelor.square.ui.widget.bar.button.cancelApplyStateLocal

@Composable
fun EditableInputOption.Widget(
    onClick: (Placeholder) -> Unit
) {
    // Remembered so the same requester stays attached to inputView across recompositions; the
    // effect below requests focus through it.
    val focusRequester = remember { FocusRequester() }
    // The delayed focus request runs in this composition scope, not in the collector, so a newer
    // flag value cancelling the collectLatest block does not cancel a pending request.
    val scope = rememberCoroutineScope()
    @Suppress("UNCHECKED_CAST")
    val enabledState = editFlag.collectAsState() as State<Boolean>
    // The bar state comes from a composition local, so it is shared with whatever provides it, and
    // this widget overwrites its handlers and labels on every edit-flag change.
    val cancelApplyState = cancelApplyStateLocal.current
    val focusManager = LocalFocusManager.current


    // Keeps the keyboard button bar and the input focus in sync with the edit mode
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts once per composition; snapshotFlow emits whenever the flag's
        // value changes, and collectLatest drops the previous block if a new value arrives first.
        snapshotFlow { enabledState.isChecked() }.collectLatest {
            cancelApplyState.onApply = {
                focusManager.clearFocus()
                onClick(cancelButton.id)
            }
            cancelApplyState.applyLabel = cancelButton

            cancelApplyState.onCancel = { onClick(confirmButton.id) }
            cancelApplyState.cancelLabel = confirmButton

            // The bar is visible exactly while edit mode is on.
            cancelApplyState.visible.value = it
            if (it) {
                scope.launch {
                    // Focus is requested 100 ms after entering edit mode, after the recomposition
                    // that enables the field has had a chance to run.
                    delay(100)
                    focusRequester.requestFocus()
                }
            } else {
                focusManager.clearFocus()
            }
        }
    }

    Row {
        // Weight 1 gives the input all width left over after the optional button.
        inputView(
            modifier = Modifier.weight(1F),
            inputModel = inputModel,
            focusRequester = focusRequester,
            enabled = enabledState.isChecked()
        )

        // When the current action is null no button is drawn and the input fills the row.
        actionState.collectAsState().value?.let { action ->
            ButtonLink(
                text = action.text, modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = getPadding().horizontal().base())
            ) {
                onClick(action.id)
            }
        }
    }
}

private fun State<Boolean>.isChecked() = value

// The option keys its edit button (a holder of the current action) as the entry's value and the input as its item.
private val EditableInputOption.inputModel get() = item as TextInputModel
@Suppress("UNCHECKED_CAST")
private val EditableInputOption.actionState get() = value as StateHolder<TextAction?>

/** The editable field ([EditableInputOption.Widget]) under the name the deposit details call it by. */
@Composable
fun textFieldWidget(input: EditableInputOption, onClick: (Placeholder) -> Unit) = input.Widget(onClick)
