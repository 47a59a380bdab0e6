package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationMode
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText

/**
 * Ties a FormBridge to the validator for its ValidationMode. Nothing is collected until the scope
 * provider supplies a scope.
 */
class FormFieldValidator(
    val bridge: FormBridge,
    private val textInputValidator: Validator,
    scopeProvider: ChangeNotifier,
    responderType: ValidationMode = ValidationMode.DEFAULT,
) : FormValidatorSource, ErrorFocusHandler {

    /**
     * The same validator under the argument names the feature forms pass: the bridge as formBridge,
     * form, field and the others; the validator as validation, state and the others; the scope
     * provider as lifecycle, scope, onStack and the others.
     */
    constructor(
        bridge: FormBridge? = null,
        validator: Validator? = null,
        scopeProvider: ChangeNotifier? = null,
        formBridge: FormBridge? = null,
        form: FormBridge? = null,
        formStore: FormBridge? = null,
        input: FormBridge? = null,
        field: FormBridge? = null,
        formField: FormBridge? = null,
        validation: Validator? = null,
        generalValidator: Validator? = null,
        valueValidator: Validator? = null,
        state: Validator? = null,
        lifecycle: ChangeNotifier? = null,
        parentLifecycle: ChangeNotifier? = null,
        scope: ChangeNotifier? = null,
        onStack: ChangeNotifier? = null,
        stack: ChangeNotifier? = null,
        isStateAliveFlow: ChangeNotifier? = null,
        checkerFlow: ChangeNotifier? = null,
        canSendFlow: ChangeNotifier? = null,
        errorMessage: ChangeNotifier? = null,
        owner: ChangeNotifier? = null,
        factory: ChangeNotifier? = null,
        notifier: ChangeNotifier? = null,
        parent: ChangeNotifier? = null,
        changeListener: ChangeNotifier? = null,
        responseNotifier: ChangeNotifier? = null,
        updateNotifier: ChangeNotifier? = null,
        shouldValidate: ChangeNotifier? = null,
        responderType: ValidationMode = ValidationMode.DEFAULT,
    ) : this(
        requireNotNull(bridge ?: formBridge ?: form ?: formStore ?: input ?: field ?: formField),
        requireNotNull(validator ?: validation ?: generalValidator ?: valueValidator ?: state),
        requireNotNull(
            scopeProvider ?: lifecycle ?: parentLifecycle ?: scope ?: onStack ?: stack ?: isStateAliveFlow
                ?: checkerFlow ?: canSendFlow ?: errorMessage ?: owner ?: factory ?: notifier ?: parent
                ?: changeListener ?: responseNotifier ?: updateNotifier ?: shouldValidate
        ),
        responderType,
    )

    /**
     * Starts as null, before the first result from the state source arrives.
     */
    private val errorState = FormatSpec.createStateFlow<Any?>(null)
    private val validator = ValidatorFactory(bridge, textInputValidator, responderType).createValidator()
    val flowProvider = ValidationStateSource { errorState }

    init {
        // Each notification attaches all three collectors again in the new scope. They run only as
        // long as that scope lives.
        scopeProvider.addOnChangeListener { attach(it) }
    }

    private fun attach(scope: CoroutineScope) {
        bridge.blurSource.valueFlow
            .onEach {
                // Runs the mode-specific validator from ValidatorFactory, so in NOT_EMPTY mode an
                // empty field is not checked here.
                validator.validate()
            }
            .launchIn(scope)

        ValidationFlow(bridge.stateSource.validationState as Flow<String>, this)
            .onEach { result ->
                if (result.isValid) errorState.value = result.data
                else errorState.value = null
            }
            .launchIn(scope)

        // Unconfined: the reset runs as the text is written, so a check that follows the same
        // keystroke (the repeat password's mismatch) is never wiped by it.
        bridge.formattedSource.validationState
            .drop(1)
            .onEach {
                bridge.reset()
            }
            .launchIn(scope + Dispatchers.Unconfined)
    }

    /**
     * The same source is returned every time, backed by errorState.
     */
    override val validationStateSource: ValidationStateSource get() = flowProvider

    override suspend fun validate(): ValidationResult<Any?> {
        return validateCurrentText()
    }

    override fun register(richText: RichText?) {
        bridge.register(richText)
    }

    override fun registerWithCaller(
        richText: RichText?,
        caller: Any,
    ) {
        bridge.registerWithCaller(richText, caller)
    }

    fun passwordBridge() = bridge

    /** The bridge, whose getOrCreateTextBehaviour() gives the field's model (the tax identifier chain's name). */
    val inputModel: FormBridge get() = bridge

    /** Clears the field's error (the bridge's registry) and hands on the bridge, whose model the forms then take. */
    fun reset(): FormBridge {
        bridge.reset()
        return bridge
    }

    fun setText(text: String) {
        bridge.updateText(text)
    }

    /** Shows [text] as the field's error under [caller] (null clears that caller's error): the limits form's cross-field check. */
    fun setText(text: RichText?, caller: Any) = registerWithCaller(text, caller)

    private fun validateText(text: String): ValidationResult<Any?> {
        return textInputValidator.validate(text)
    }

    fun validateCurrentText(): ValidationResult<Any?> {
        val result = validateText(bridge.currentText)

        // Whatever the result yields is registered with the bridge under this instance as caller.
        result.consume {
            bridge.registerWithCaller(it, this@FormFieldValidator)
        }

        return result
    }

    // On every emission of the source, validates the latest text of the state source.
    private class ValidationFlow(
        private val source: Flow<String>,
        private val owner: FormFieldValidator,
    ) : Flow<ValidationResult<Any?>> {

        override suspend fun collect(collector: FlowCollector<ValidationResult<Any?>>) {
            source.collect(ValidationCollector(collector, owner))
        }

        private class ValidationCollector(
            private val collector: FlowCollector<ValidationResult<Any?>>,
            private val owner: FormFieldValidator,
        ) : FlowCollector<String> {

            override suspend fun emit(value: String) {
                // The emitted value is ignored, and the text comes from the first value of a new
                // state source flow.
                val text = owner.bridge.stateSource.validationState.first() as String
                collector.emit(owner.validateText(text))
            }
        }
    }
}
