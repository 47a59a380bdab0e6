/*
 * Checks a standing order's end date against its start date when the form is submitted. It also
 * clears the end-date error whenever the end-date flow emits. The listener is attached through the
 * ChangeNotifier's scope, as elsewhere. validate reads both pickers at call time and puts any
 * failure message on the end-date picker.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class StandingOrderEndDateValidator(
    private val errorMessage: RichText,
    private val startDateBridge: DatePickerBridge,
    val endDateBridge: DatePickerBridge,
    scopeProvider: ChangeNotifier
) : FormSubmitter {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeEndDateChanges(scope)
    }

    private fun observeEndDateChanges(scope: CoroutineScope) {
        // Every emitted end date clears the error, so a message from a failed submit goes away
        // once a new date is picked.
        endDateBridge.dateFlowProvider.flow()
            .onEach {
                endDateBridge.setError(null)
            }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // The dates picked at submit time.
        val startDate = startDateBridge.getSelectedDate()?.date

        val endDate = endDateBridge.getSelectedDate()?.date

        val result = if (startDate != null && endDate != null) {
            when {
                // The end date must be strictly later: with both dates on the same day, the result
                // is Invalid with errorMessage.
                endDate > startDate -> ValidationResult.Valid(Unit)
                else -> ValidationResult.Invalid(errorMessage)
            }
        } else {
            // A missing start date is also reported here, and the required-field text appears on
            // the end-date picker, not on the start picker.
            ValidationResult.Invalid(Translations.Validation.requiredField().asText())
        }

        if (result is ValidationResult.Invalid) {
            // Only failures touch the picker; a Valid result leaves the error as the date flow
            // last set it.
            result.consume { endDateBridge.setError(it) }
        }
        return result
    }
}
