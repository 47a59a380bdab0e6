package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * When proposedDuration is null, no duration label row is shown. When dateLimits is null, the
 * drawer has no day row and the date picker closes instead of opening.
 */
class ParkingTimeEntryModel(
    val minTime: LocalDateTime,
    /**
     * Picker upper bound
     */
    val maxTime: LocalDateTime,
    /**
     * start picker at this time
     */
    val pickerInitialTime: LocalDateTime,
    val proposedDurationsOptions: List<ParkingDuration>,
    /**
     * Time is lower bound for picker time
     */
    val minTimeWithMinDuration: LocalDateTime,
    val proposedDuration: Int?,
    /**
     * lower bound for picker time on days after the first pickable day
     */
    val minTimeForFutureDays: LocalDateTime,
    /**
     * null when no day can be picked
     */
    val dateLimits: DateLimits?,
) {
    data class DateLimits(
        val minDate: LocalDate,
        val maxDate: LocalDate,
    ) {
        override fun toString(): String = "DatePickerEntryModel(minDate=$minDate, maxDate=$maxDate)"
    }
}
