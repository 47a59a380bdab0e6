package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createStateFromMutable
import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.text.TextWriter
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

/**
 * Bridge between a [TextInputModel] and the form's flow sources.
 *
 * Installs a [TextWriter] on the model that applies the value style while editing and the
 * label style when editing finishes, and exposes the resulting text and focus events as
 * [ValueFlowSource]s and [ValidationStateSource]s.
 */
class FormBridge(
    val uiModel: TextInputModel,
    textFormatting: TextStyles = TextStyles.DEFAULT,
    private val placeholder: RichText? = null,
    private val emptyHint: RichText? = null,
) : ErrorFocusHandler {

    /**
     * The same bridge under the argument names the feature forms pass: the model as inputModel,
     * model, form, input and the others; the styles as formatter, formatConfig, cursorTransform
     * and the others.
     */
    constructor(
        uiModel: TextInputModel? = null,
        textFormatting: TextStyles? = null,
        placeholder: RichText? = null,
        emptyHint: RichText? = null,
        inputModel: TextInputModel? = null,
        model: TextInputModel? = null,
        form: TextInputModel? = null,
        textInputModel: TextInputModel? = null,
        widget: TextInputModel? = null,
        input: TextInputModel? = null,
        state: TextInputModel? = null,
        primaryFormItem: TextInputModel? = null,
        source: TextInputModel? = null,
        field: TextInputModel? = null,
        inputField: TextInputModel? = null,
        initialData: TextInputModel? = null,
        formatter: TextStyles? = null,
        formatConfig: TextStyles? = null,
        cursorTransform: TextStyles? = null,
        textPropertyTransformer: TextStyles? = null,
    ) : this(
        requireNotNull(
            uiModel ?: inputModel ?: model ?: form ?: textInputModel ?: widget ?: input ?: state
                ?: primaryFormItem ?: source ?: field ?: inputField ?: initialData
        ),
        textFormatting ?: formatter ?: formatConfig ?: cursorTransform ?: textPropertyTransformer ?: TextStyles.DEFAULT,
        placeholder,
        emptyHint,
    )
    /**
     * Registry whose current element is written to [uiModel]'s domain error.
     * Cleared by [FormBridge.reset].
     */
    private val changeHandler = ErrorFocusHandler.ErrorRegistry { element ->
        uiModel.domainError.writeCurrent(element)
    }

    override fun registerWithCaller(element: RichText?, caller: Any) {
        changeHandler.putElement(element, caller)
    }

    /** Clears the registry. */
    fun reset() {
        changeHandler.clearAll()
    }

    /** [uiModel] under the name the activation forms read it by. */
    val inputModel: TextInputModel get() = uiModel

    /** [uiModel] with its text behaviour (the writer installed in init): what the forms build their input rows from. */
    fun getOrCreateTextBehaviour(): TextInputModel = uiModel

    /** The same, in the property form (TaxTransferEditFactory). */
    @get:JvmName("orCreateTextBehaviourModel")
    val orCreateTextBehaviour: TextInputModel get() = uiModel

    /** The current text of the backing model. */
    val currentText: String
        get() = (uiModel.text.readValue() as TextValue).segmentedText.text

    /**
     * Seeded from the model's text at construction, before the init block restyles it.
     */
    private val textState = createStateFlow(currentText)
    /**
     * One buffered slot with DROP_OLDEST means tryEmit never suspends or fails; a slow collector
     * only sees the latest pending event.
     */
    private val blurEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val focusEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val blurSource = ValueFlowSource { blurEvents }
    val focusSource = ValueFlowSource { focusEvents }
    val validationSource = ValueFlowSource {
        // Each focus event samples the current text; distinctUntilChanged drops a repeat when the
        // text did not change between focus events.
        focusSource.valueFlow.mapLatest { textState.value }.distinctUntilChanged()
    }

    private val combinedSource = ValueFlowSource {
        merge(
            blurSource.valueFlow.map { true },
            focusSource.valueFlow.map { false },
        )
    }

    val stateSource = ValidationStateSource { textState }

    /** The keyboard action presses of [uiModel]'s field. */
    fun imeAction() = ValueFlowSource { uiModel.imeActions }

    /** The focus of [uiModel]'s field: its clear() makes the rendered field drop it. */
    fun focus() = FieldFocus { uiModel.clearFocusRequests.tryEmit(Unit) }

    fun interface FieldFocus {
        fun clear()
    }

    /** The same text as a typed holder: what the currency/BIC coordinator follows the BIC field by. */
    val flowProvider: StateHolder<String> = createStateFromMutable(textState)

    /** The limits form's names: the field's text holder, its model and its current text. */
    val valueState: StateHolder<String> get() = flowProvider
    val amountText: TextInputModel get() = uiModel
    val value: String get() = currentText

    /** Sets [text] on [uiModel]. */
    fun updateText(text: String) {
        uiModel.setText(text)
    }

    /** The model's rendered text, emitted only when it changes. */
    val modelTextSource = ValidationStateSource {
        uiModel.text.stateFlow.map { (it as TextValue).segmentedText.text }.distinctUntilChanged()
    }

    /** The model's text with the value style applied, emitted only when it changes. */
    val formattedSource = ValidationStateSource {
        // Re-applies the value style to each distinct model text, then drops results equal to the
        // previous one.
        modelTextSource.validationState
            .map { text -> textFormatting.valueStyle.format(text as String).segmentedText.text }
            .distinctUntilChanged()
    }

    init {
        uiModel.setTextBehaviour(
            object : TextWriter {
                override val styles = textFormatting

                init {
                    // Runs when the writer is installed, so the model holds value-styled text
                    // before any edit.
                    applyText(textFormatting.valueStyle, currentText)
                }

                private fun applyText(replacer: TextReplacer, text: String) {
                    uiModel.text.writeValue(replacer.format(text))
                }

                /** Clears the field's text when [text] equals [placeholder]. */
                private fun onPlaceholderMatch(text: String) {
                    if (placeholder != null && text == placeholder.text) {
                        uiModel.text.writeValue(TextValue(createPlainText("")))
                    }
                }

                /**
                 * Writes [placeholder] as the field's value, with the cursor at its end, when
                 * [text] is empty. Pairs with [onPlaceholderMatch].
                 */
                private fun onEmptyWithPlaceholder(text: String) {
                    if (placeholder != null && text.isEmpty()) {
                        // The cursor sits at the end of the placeholder, e.g. position 3 for a
                        // three-character placeholder.
                        uiModel.text.writeValue(TextValue(placeholder, placeholder.text.length))
                    }
                }

                /** Writes [emptyHint] when [text] is empty. */
                private fun onEmptyWithHint(text: String) {
                    if (emptyHint != null && text.isEmpty()) {
                        uiModel.text.writeValue(TextValue(emptyHint))
                    }
                }

                override fun append(text: String) {
                    applyText(textFormatting.valueStyle, text)
                    // If the appended result is empty, the placeholder replaces it, so textState
                    // then carries the placeholder's text.
                    onEmptyWithPlaceholder(currentText)
                    textState.tryEmit(currentText)
                }

                override fun clear() {
                    applyText(textFormatting.valueStyle, currentText)
                    onEmptyWithPlaceholder(currentText)
                    textState.tryEmit(currentText)
                    // Each clear also counts as a focus event for focusSource and
                    // validationSource.
                    focusEvents.tryEmit(Unit)
                }

                // Order matters: the blur event goes out first, a placeholder-only field is
                // emptied so the hint check sees empty text, and the label style is applied last
                // to whatever remains, the hint included.
                override fun finish() {
                    blurEvents.tryEmit(Unit)
                    onPlaceholderMatch(currentText)
                    onEmptyWithHint(currentText)
                    applyText(textFormatting.labelStyle, currentText)
                }
            },
        )
    }

    companion object {
        /** The bridge under the argument names the transaction limits form passes: the field and its formatter (appender). */
        operator fun invoke(field: TextInputModel, appender: TextStyles): FormBridge = FormBridge(uiModel = field, textFormatting = appender)
    }
}
