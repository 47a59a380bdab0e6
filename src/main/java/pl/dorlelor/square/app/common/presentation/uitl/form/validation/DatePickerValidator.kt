/*
 * Validates a date range selection by reading the first value of the bridge's range flow: a null
 * selection fails and puts the error message on the bridge, while any other value passes and
 * carries the selection. Each scope handed over by the change notifier starts a collector that
 * clears the bridge's error on every emission, so an error set by validate stays until the
 * selection flow emits again.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class DatePickerValidator(
    val bridge: DateRangePickerBridge,
    private val errorMessage: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    // MARK: - Properties

    private val flowSource = ValidationStateSource { bridge.rangeFlowProvider.getValidationState() }

    init {
        // Each scope this listener receives gets its own clearing collector, which lives only as
        // long as that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // MARK: - Methods

    // Any change of the selection clears the shown error
    private fun attach(scope: CoroutineScope) {
        bridge.rangeFlowProvider.getValidationState().onEach { bridge.register(null) }
            .launchIn(scope)
    }

    // MARK: - FormValidatorSource

    override val validationStateSource: ValidationStateSource get() = flowSource

    /**
     * Suspends until the range flow emits once, and only that first value decides the result.
     */
    override suspend fun validate(): ValidationResult<Any?> =
        when (val selection = flowSource.getValidationState().first()) {
            null -> ValidationResult.Invalid<RichText>().also { bridge.register(errorMessage) }
            else -> ValidationResult.Valid(selection)
        }
}
