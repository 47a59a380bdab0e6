/*
 * Accepts a date picker selection only when it falls on a weekday. The picker's date flow is cast
 * to single selections and wrapped by WeekdayFlowMapper, which turns weekend or missing dates into
 * null. Each scope from the notifier starts a collector that clears the field error on every new
 * picker state. validate reads one mapped state and either returns the date as valid or shows the
 * error and returns invalid.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import java.time.DayOfWeek
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDate
import kotlinx.datetime.isoDayNumber
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.SingleSelection
import pl.dorlelor.square.app.widget.RichText

class WeekdayValidator(
    val bridge: DatePickerBridge,
    private val errorMessage: RichText,
    scopeProvider: ChangeNotifier,
) : FormSubmitter {

    private val validationState = ValidationStateSource {
        // The cast is unchecked, so the picker must emit SingleSelection or null, and any other
        // element fails only when it is read in emit.
        WeekdayFlowMapper(bridge.dateFlowProvider.validationState as Flow<SingleSelection?>)
    }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        bridge.dateFlowProvider.validationState
            .onEach { bridge.register(null) }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> =
        validationState.validationState.first()?.let { ValidationResult.Valid(it) } ?: run {
            bridge.register(errorMessage)
            ValidationResult.Invalid()
        }

    class WeekdayFlowMapper(private val source: Flow<SingleSelection?>) : Flow<LocalDate?> {

        override suspend fun collect(collector: FlowCollector<LocalDate?>) {
            // Each collection wraps its own collector, so no state is shared between collections.
            val decorator = WeekdayFlowCollector(collector)
            source.collect(decorator)
        }

        class WeekdayFlowCollector(
            private val downstream: FlowCollector<LocalDate?>,
        ) : FlowCollector<SingleSelection?> {
            // Passes the selected date on only when it falls on a weekday, otherwise null.
            override suspend fun emit(value: SingleSelection?) {
                // A Saturday gives 6 and is dropped, while a Wednesday gives 3 and passes. A null
                // selection or date gives null here, and the date check below rejects it.
                val dayNumber = value?.date?.dayOfWeek?.isoDayNumber
                val isWeekday = dayNumber != DayOfWeek.SATURDAY.isoDayNumber &&
                    dayNumber != DayOfWeek.SUNDAY.isoDayNumber &&
                    value?.date != null
                downstream.emit(if (isWeekday) value?.date else null)
            }
        }
    }
}
