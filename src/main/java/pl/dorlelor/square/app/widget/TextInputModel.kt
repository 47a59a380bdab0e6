/*
 * Holds one text input's state in holders and routes edits through a TextWriter kept in a private
 * state flow. When no writer was set, the first read of a style or valueText, or the first edit
 * call, installs a TextFormatter with TextStyles.DEFAULT. The same tagBase serves as the error
 * code, the key and the prefix of the value, description and error tags. focus, blur, setText and
 * clearValue only delegate to that writer, and reset clears the value before the error.
 */
package pl.dorlelor.square.app.widget

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.text.TextFormatter
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.text.TextWriter
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class TextInputModel(
    val label: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(RichText()),
    val text: Observable = FlowFactory.newMutableState(TextValue(RichText())),
    val description: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(null),
    val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    val isSecured: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(false),
    val validator: ClickableMessageModel? = null,
    val placeholder: RichText? = null,
    val errorMessage: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(null),
    val apiFieldName: String = "none",
    val focusOnError: ReadOnlyStateHolder<Any> = FlowFactory.createEmptyHolder(),
    listItemConfig: ListItemSpacing? = null,
    val visibleFlag: Boolean = false,
    val fieldStyle: Choice? = null,
    val readOnly: Boolean = true,
    private val tagBase: String,
    var currentValue: String? = null
) : AppError, ErrorStateList, Keyed {
    private val textBehaviourState = FormatSpec.createStateFlow<TextWriter?>(null)
    /**
     * A null spacing becomes presetDividedSmall.
     */
    private val listItemConfig = listItemConfig ?: ListItemSpacing.presetDividedSmall()

    override val code: String
        get() = tagBase
    /**
     * This is the same value as code, so two inputs with an equal tagBase share a key.
     */
    override val key: String
        get() = tagBase
    override val domainError: StateHolder<RichText?>
        get() = errorMessage
    /** [domainError] under the name the limits form compares a field's shown error by. */
    val error: StateHolder<RichText?>
        get() = domainError
    override val details: ReadOnlyStateHolder<Any>
        get() = focusOnError
    override val title: String
        get() = apiFieldName
    override val spacing: ListItemSpacing
        get() = listItemConfig

    val valueText: String
        get() {
            // text must hold a TextValue; any other value makes the cast throw ClassCastException.
            val value = (text.value as TextValue).segmentedText.text
            // The raw text passes through the behaviour's colorScheme transform before it is
            // returned.
            return getOrCreateTextBehaviour().styles.colorScheme.transform(value)
        }
    val textStyle: TextReplacer
        get() = getOrCreateTextBehaviour().styles.labelStyle
    /**
     * The replacer that formats typed text (the behaviour's value style).
     */
    val valueStyle: TextReplacer
        get() = getOrCreateTextBehaviour().styles.valueStyle
    /**
     * Computed once at construction; for example, tagBase "pin" gives "pin.value".
     */
    val valueTag: String = "$tagBase.value"
    val descriptionTag: String = "$tagBase.description"
    val errorTag: String = "$tagBase.error"

    /** The typed text as a state holder, under the name the BLIK transaction screen reads it by. */
    val value: StateHolder<TextValue>
        get() = ObservableState(text)

    // Lazily installs the default formatter when no text behaviour was set
    private fun getOrCreateTextBehaviour(): TextWriter {
        // Stores the created default so that later calls reuse this one instance until
        // setTextBehaviour replaces it.
        return textBehaviourState.value
            ?: TextFormatter(this, TextStyles.DEFAULT).also { textBehaviourState.value = it }
    }

    fun focus() {
        getOrCreateTextBehaviour().clear()
    }

    fun blur() {
        getOrCreateTextBehaviour().finish()
    }

    /** Presses of the keyboard action key in the rendered field, and requests that it drop its focus. */
    val imeActions = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * One extra buffer slot with DROP_OLDEST lets tryEmit succeed without suspending, but with no
     * collector the emission is lost.
     */
    val clearFocusRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun onImeAction() {
        imeActions.tryEmit(Unit)
    }

    fun setText(text: String) {
        getOrCreateTextBehaviour().append(text)
    }

    fun setTextBehaviour(textBehaviour: TextWriter) {
        // Replaces any earlier writer, whether it was passed in or installed lazily as the
        // default.
        this.textBehaviourState.value = textBehaviour
    }

    fun clearValue() {
        // Goes through the writer's append, so the writer decides what the resulting value is.
        setText("")
    }

    fun clearError() {
        // Writes null into errorMessage, the holder that domainError and error both read.
        errorMessage.writeCurrent(null)
    }

    fun reset() {
        clearValue()
        clearError()
    }
}
