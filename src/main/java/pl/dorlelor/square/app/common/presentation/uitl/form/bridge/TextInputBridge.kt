/*
 * Connects a pattern input model to form flows: starting an edit pings clicks, and ending one
 * stores the entered text and pings textChanges. Errors registered through registerWithCaller are
 * written into the model's errorMessage. submit, reset and clear all clear the entered pattern and
 * the registered errors.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.RichText

class TextInputBridge(val uiModel: PatternInputModel) : ErrorFocusHandler {

    /**
     * One slot that drops the oldest entry lets the model callbacks tryEmit without suspending;
     * the same holds for textChanges.
     */
    private val clicks = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val clicksSource: ValueFlowSource = object : ValueFlowSource {
        override fun getValueFlow() = clicks
    }

    private val textChanges = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val textChangesSource: ValueFlowSource = object : ValueFlowSource {
        override fun getValueFlow() = textChanges
    }

    private val text = FormatSpec.createStateFlow("")
    val textSource: ValidationStateSource = object : ValidationStateSource {
        override fun getValidationState() = text
    }

    private val binding = ErrorFocusHandler.ErrorRegistry { error -> uiModel.errorMessage.writeCurrent(error) }

    override fun registerWithCaller(text: RichText?, caller: Any) {
        binding.putElement(text, caller)
    }

    val textValue: String get() = text.value

    /**
     * The stored text is not reset here, so textValue keeps the last entered text until the next
     * end of editing.
     */
    fun submit() {
        uiModel.clearPattern.writeCurrent(Unit)
        binding.clearAll()
    }

    /** Clears the entered pattern and its errors, as submit() does. */
    fun reset() = submit()
    fun clear() = submit()

    /** The pattern input under the name the pattern steps hand to their screen. */
    val inputModel: PatternInputModel get() = uiModel

    init {
        // Assigning replaces any callback already set on the model.
        uiModel.onBeginEditing = { clicks.tryEmit(Unit) }
        // Text is stored before textChanges fires, so a collector reading textValue sees the new
        // text.
        uiModel.onEndEditing = {
            text.value = it
            textChanges.tryEmit(Unit)
        }
    }
}

/** register() with the error text under the name the login error handler passes it. */
fun TextInputBridge.register(message: RichText?) = register(text = message)
