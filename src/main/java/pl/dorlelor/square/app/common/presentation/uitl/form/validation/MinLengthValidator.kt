/*
 * Checks that a text field's input meets a minimum length and copies the bridge's validation state
 * into this validator's own error flow. Nothing is collected until the change notifier passes a
 * coroutine scope to attach, which launches two collectors in that scope. The second collector
 * waits for a non-empty error message, then calls submit after two seconds or at the first click,
 * whichever comes first. validate checks the bridge's current text and passes the result to the
 * bridge together with this validator.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import kotlin.time.Duration.Companion.seconds

class MinLengthValidator(
    private val minLength: Int = 1,
    private val minLengthErrorMessage: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
    val bridge: TextInputBridge,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    /**
     * Null means no error; only the collector in attach writes it, never validate.
     */
    private val errorState: MutableStateFlow<String?> = mutableStateFlowOf(null)

    override val validationStateSource: ValidationStateSource = ValidationStateSource { errorState }

    init {
        // attach is registered as the listener, so collection starts only when a scope is passed
        // to it.
        scopeProvider.addOnChangeListener(::attach)
    }

    /** The scope provider as the lifecycle's onStack, as the login form passes it. */
    constructor(bridge: TextInputBridge, onStack: ChangeNotifier) : this(bridge = bridge, scopeProvider = onStack)

    /** The same under the names the pattern steps pass (the step's lifecycle as the scope provider). */
    constructor(bridge: TextInputBridge, lifecycle: ChangeNotifier, minLength: Int = 1) :
        this(minLength, bridge = bridge, scopeProvider = lifecycle)

    fun patternBridge() = bridge

    private fun attach(scope: CoroutineScope) {
        bridge.textSource.validationState
            .onEach { errorState.value = it as String? }
            .launchIn(scope)

        // After a non-empty message appears, submit once the delay passes or an interaction arrives.
        bridge.uiModel.errorMessage.getFlow()
            .filter { !(it as RichText?)?.text.isNullOrEmpty() }
            .transformLatest {
                // take(1) ends the race at the timer or the first click, and transformLatest
                // cancels a pending race when a newer message arrives; messages one second apart
                // therefore submit two seconds after the second.
                emitAll(
                    merge(
                        flow {
                            delay(debounceDelay)
                            emit(Unit)
                        },
                        bridge.clicksSource.valueFlow,
                    ).take(1)
                )
            }
            .onEach { bridge.submit() }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<String> {
        val result = bridge.textValue.validateLength()
        result.consume { bridge.registerWithCaller(it, this) }
        return result
    }

    /**
     * With the default minLength of 1, an empty string is Invalid and "a" is Valid; Valid wraps
     * bridge.textValue as it is read again here.
     */
    private fun String.validateLength() = if (length < minLength) {
        ValidationResult.Invalid(minLengthErrorMessage)
    } else {
        ValidationResult.Valid(bridge.textValue)
    }

    companion object {
        private val debounceDelay = 2.seconds
    }
}

/** The minimum-length validator under the name the pattern steps use: a drawn pattern is checked by its length. */
typealias PatternInputValidator = MinLengthValidator
