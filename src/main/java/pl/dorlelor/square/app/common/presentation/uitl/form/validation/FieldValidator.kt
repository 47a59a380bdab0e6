package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Valid only while the bridge has a selection; a missing selection yields
 * noneSelectedErrorMessage.
 */
class FieldValidator(
    val bridge: CheckboxFormBridge,
    private val noneSelectedErrorMessage: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    /** The validator under the names the authorization method form passes: the form (the bridge) and its stage. */
    constructor(form: CheckboxFormBridge, stage: ChangeNotifier) : this(bridge = form, scopeProvider = stage)

    /** The bridge under the name the authorization method screen reads its select field through. */
    val body: CheckboxFormBridge get() = bridge

    /** The bridge under the name the PEP survey mapper reads its question through. */
    fun field(): CheckboxFormBridge = bridge

    companion object {
        /** The validator under the names the PEP survey form passes: the question's bridge as validator. */
        operator fun invoke(validator: CheckboxFormBridge, scopeProvider: ChangeNotifier) =
            FieldValidator(bridge = validator, scopeProvider = scopeProvider)
    }

    // MARK: - Properties

    private val errorState = bridge.selectedEntity.createStateFlow()
    /**
     * errorState starts from the current selection and afterwards holds the entity when valid,
     * null otherwise.
     */
    private val flowSource = ValidationStateSource { errorState }

    init {
        // Each notification hands over a scope and starts another collection in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // MARK: - Methods

    private fun attach(scope: CoroutineScope) {
        with(bridge) {
            formValue
                .validationState
                .map { (it as IdentifiablePlaceholder?).toValidationResult() }
                .onEach { errorState.tryEmit(it.takeIf { it.isValid }?.data) }
                .launchIn(scope)
        }
    }

    // MARK: - Extensions

    private fun IdentifiablePlaceholder?.toValidationResult() = when (this) {
        // Null means nothing is selected.
        null -> ValidationResult.Invalid(noneSelectedErrorMessage)
        else -> ValidationResult.Valid(this)
    }.apply { consume { bridge.register(it) } }

    // MARK: - FormValidatorSource

    override val validationStateSource: ValidationStateSource get() = flowSource

    /**
     * Reads the selection directly, so it works even before any scope has been attached.
     */
    override suspend fun validate(): ValidationResult<Any?> = bridge
        .selectedEntity
        .toValidationResult()
}
