/*
 * Checks that a date chosen through a DatePickerBridge is present and lies within optional bounds.
 * The validation state maps each selection from the bridge to its date, or to null when it is
 * missing or out of range. validate reads that state and, on null, registers the error message on
 * the bridge. Whenever attach receives a scope, each later selection clears the shown error by
 * registering null.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.SingleSelection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class DateRangeValidation(
    val bridge: DatePickerBridge,
    private val errorMessage: RichText = Translations.ErrorsTranslations.general.fieldFillCorrectValue(),
    val minDate: LocalDate? = null,
    val maxDate: LocalDate? = null,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    private val validity: ValidationStateSource =
        ValidationStateSource {
            createDateFlow()
        }

    init {
        // attach runs with whatever scope the notifier passes, and launches its collector in that
        // scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    override val validationStateSource: ValidationStateSource get() {
        return validity
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // first() takes one current value of the mapped flow, so a non-null date becomes Valid and
        // null falls through to Invalid.
        return validationStateSource.validationState.first()?.let {
            ValidationResult.Valid(it)
        } ?: run {
            ValidationResult.Invalid<Any?>().also {
                bridge.register(errorMessage)
            }
        }
    }

    private fun attach(scope: CoroutineScope) {
        bridge.dateFlowProvider.validationState
            .onEach {
                bridge.register(null)
            }
            .launchIn(scope)
    }

    private fun createDateFlow(): Flow<LocalDate?> {
        // The cast assumes the picker emits SingleSelection values or null, because the map reads
        // it.date.
        return (bridge.dateFlowProvider.validationState as Flow<SingleSelection?>)
            .map {
                // Missing bounds fall back to a practically unbounded range.
                val absoluteMinDate = minDate ?: LocalDate(1, 1, 1)
                val absoluteMaxDate = maxDate ?: LocalDate(3000, 1, 1)

                // Both bounds are inclusive: a selection equal to minDate passes, while one a day
                // earlier maps to null.
                if (it == null || it.date < absoluteMinDate || it.date > absoluteMaxDate) {
                    null
                } else {
                    it.date
                }
            }
    }
}
