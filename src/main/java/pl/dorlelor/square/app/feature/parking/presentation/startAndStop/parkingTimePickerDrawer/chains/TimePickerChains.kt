/*
 * Keeps the preset-duration form and the time wheel in step in both directions. Each time the
 * change notifier hands over a coroutine scope, attach starts two collectors in that scope. The
 * first writes the entry model's minTime plus the checked preset's minutes to the wheel. The
 * second unchecks the form when the wheel's hour and minute no longer match that sum. The private
 * extensions at the end cast the form's and picker's untyped sources to the duration and LocalTime
 * flows these collectors read.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.chains

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.toLocalDateTime
import pl.dorlelor.square.app.common.util.warsawZone
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingDuration
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimeEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.bridge.TimePickerBridge
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.timePicker.TimePickerModel

internal class TimePickerChains(
    private val bridge: TimePickerBridge,
    private val pickerModel: TimePickerModel,
    private val entryModel: ParkingTimeEntryModel,
    scopeProvider: ChangeNotifier,
) {
    init {
        // attach runs again for every scope the notifier delivers. The collectors stop when their
        // scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * The addition goes through an instant in the Warsaw zone, so it follows that zone's clock
     * changes and rolls past midnight. For example, 23:45 plus 30 minutes gives a time of 00:15.
     */
    private fun LocalDateTime.addMinutes(minutes: Int) =
        toInstant(TimeZone.warsawZone)
            .plus(minutes.minutes)
            .let(::toLocalDateTime)

    private fun attach(scope: CoroutineScope) {
        bridge
            .form
            .formValue
            .stateFlow
            .onEach {
                // A null value means no preset is checked, so the wheel keeps whatever time it
                // shows.
                if (it != null) {
                    pickerModel.selectedValue.writeValue(entryModel.minTime.addMinutes(it.minutes).time)
                }
            }.launchIn(scope)

        pickerModel
            .selectedValue
            .state
            .stateFlow
            .onEach {
                // If no preset is checked, there is nothing to uncheck, so the wheel value is
                // ignored.
                val wheelEntity = bridge.form.selectedEntity ?: return@onEach
                val wheelMinutes =
                    entryModel.minTime.addMinutes(wheelEntity.minutes).time

                // Only hour and minute are compared
                if (LocalTime(it.hour, it.minute) != LocalTime(wheelMinutes.hour, wheelMinutes.minute)) {
                    // This fires only when the wheel moves away from the preset's time. A value
                    // written by the first collector matches the preset, so it leaves the check in
                    // place and the two collectors do not undo each other.
                    bridge.form.uncheckAll()
                }
            }.launchIn(scope)
    }

    /** The chains under the argument names the time picker presenter passes. */
    companion object {
        operator fun invoke(
            bridge: TimePickerBridge,
            timePickerModel: TimePickerModel,
            entryModel: ParkingTimeEntryModel,
            lifecycle: ChangeNotifier,
        ) = TimePickerChains(bridge, timePickerModel, entryModel, lifecycle)
    }
}

/** The checked preset duration, as the form's value flow carries it (null when none is checked). */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.stateFlow: Flow<ParkingDuration?> get() = validationState as Flow<ParkingDuration?>

/** The wheel's time: the picker's value is the LocalTime the presenter reads back. */
@Suppress("UNCHECKED_CAST")
private val Observable.state: StateHolder<LocalTime> get() = snapshot as StateHolder<LocalTime>

private val <T> StateHolder<T>.stateFlow: Flow<T> get() = flow

/** The form's entries are the proposed durations, so a selected entity is one of them. */
private val IdentifiablePlaceholder.minutes: Int get() = (this as ParkingDuration).minutes
