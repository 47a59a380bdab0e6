/*
 * Runs a custom on-screen keyboard for text fields composed inside VeloKeyboard. It picks the
 * keyboard mode from the field's style, provides a TextInputService backed by
 * KeyboardInputService, and keeps visibility in isVisible. Show requests from that service set
 * isVisible to true, and its enter callback emits EnterKey on the shared event flow and hides the
 * keyboard. A ShiftKey action read from the same flow hides the keyboard and clears focus.
 * KeyboardInput, showContent and WithKeyboard all forward to VeloKeyboard.
 */
package pl.dorlelor.square.ui.widget.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.input.TextInputService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.ThemeState
import pl.dorlelor.square.ui.view.keyboard.KeyboardAction
import pl.dorlelor.square.ui.view.keyboard.KeyboardInputService
import pl.dorlelor.square.ui.view.keyboard.KeyboardMode
import pl.dorlelor.square.ui.view.keyboard.LocalEventFlow

class VeloKeyboardHandler {
    /**
     * Set on every composition of VeloKeyboard, so reading it before the first one throws; it
     * holds the mode of the field composed last.
     */
    lateinit var type: KeyboardMode

    val isVisible = MutableStateFlow(false)

    /**
     * For example, Choice.Second maps to Numeric, and a model with no field style falls back to
     * Regular.
     */
    private fun toKeyboardType(choice: Choice?): KeyboardMode = when (choice) {
        Choice.First, Choice.Second -> KeyboardMode.Numeric
        Choice.Third, Choice.Fourth -> KeyboardMode.Regular
        null -> KeyboardMode.Regular
    }

    @Composable
    fun VeloKeyboard(
        model: TextInputModel,
        keyboardType: KeyboardMode? = null,
        content: @Composable () -> Unit,
    ) {
        // An explicit keyboardType wins over the field style.
        type = keyboardType ?: toKeyboardType(model.fieldStyle)

        val isCompact = ThemeState.instance.darkMode
        // With darkMode set, content runs with the platform input service and none of the
        // listeners below.
        if (isCompact) {
            content()
            return
        }

        val focusManager = LocalFocusManager.current
        val eventFlow = LocalEventFlow.current
        // Keyed on model, so collection restarts when the field's model changes; actions other
        // than ShiftKey are ignored.
        LaunchedEffect(model) {
            eventFlow.collectLatest {
                when (it) {
                    is KeyboardAction.ShiftKey -> {
                        isVisible.value = false
                        // Passing true forces focus to clear.
                        focusManager.clearFocus(true)
                    }
                    else -> {
                    }
                }
            }
        }

        // Only the show callback is remembered; the service itself is rebuilt on each composition.
        val onShowRequested = remember(this) { { isVisible.value = true } }
        val keyboardInputService = KeyboardInputService(
            onShowRequested,
            {
                eventFlow.tryEmit(KeyboardAction.EnterKey)
                isVisible.value = false
            },
        )

        // Text fields in content that read LocalTextInputService go through keyboardInputService.
        CompositionLocalProvider(
            LocalTextInputService provides TextInputService(keyboardInputService),
        ) {
            content()
        }
    }

    /** [VeloKeyboard] under the forms' names: the field's model as token. */
    @Composable
    fun KeyboardInput(
        token: TextInputModel,
        keyboardType: KeyboardMode? = null,
        content: @Composable () -> Unit,
    ) = VeloKeyboard(token, keyboardType, content)

    /** [VeloKeyboard] under the name the activation password form calls on the keyboard controller. */
    @Composable
    fun showContent(
        model: TextInputModel,
        keyboardType: KeyboardMode? = null,
        content: @Composable () -> Unit,
    ) = VeloKeyboard(model, keyboardType, content)

    /** [VeloKeyboard] under the name the BLIK transaction screen calls on the keyboard. */
    @Composable
    fun WithKeyboard(
        model: TextInputModel,
        keyboardType: KeyboardMode? = null,
        content: @Composable () -> Unit,
    ) = VeloKeyboard(model, keyboardType, content)
}

/** The keyboard feature's state is its handler: visibility (isVisible) and the current type. */
typealias KeyboardState = VeloKeyboardHandler
