/*
 * Builds the time picker's entry model either from a current parking check's details or from a
 * zone, which may be null. Both mappers take their bounds from clampTime, and both add day limits
 * only for all-day zones. Every result goes through parkingTimeEntryModel, which passes the
 * arguments to ParkingTimeEntryModel under that model's own parameter names.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.atTime
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.DateUtils
import pl.dorlelor.square.app.common.util.InstantConverters
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * dateTimeProvider is read only for zone day limits; clampTime and mapZone's fallbacks take the
 * time from DateTimeUtils.
 */
internal class ParkingTimePickerMapper(
    private val dateTimeProvider: DateTimeProvider,
) {

    /**
     * Maps zone details from parking check response into picker entry model.
     */
    fun mapDetails(parkingDetails: CheckCurrentParkingResponse.Details): ParkingTimeEntryModel {
        val zone = parkingDetails.zone

        // Combines the calendar day of stopTime with the zone end's time of day. For a stop at
        // 14:30 in a zone ending at 18:00, this gives 18:00 on the stop's day.
        val rightDate = InstantConverters.toLocalDate(parkingDetails.stopTime).atTime(
            InstantConverters.toLocalDateTime(zone.endTime).time,
        )

        // The stop's day at the zone's start time of day, for example 08:00.
        val minDate = InstantConverters.toLocalDate(parkingDetails.stopTime).atTime(
            InstantConverters.toLocalDateTime(zone.startTime).time,
        )

        // No minute shift is passed here, so leftDate and proposedDate become the current instant
        // when it lies between stopTime and rightDate, and stopTime otherwise. With a stop at
        // 14:30, an end at 18:00 and a current time of 15:10, both are 15:10. proposedDuration is
        // always null here.
        return parkingTimeEntryModel(
            leftDate = InstantConverters.toLocalDateTime(
                clampTime(
                    minTime = parkingDetails.stopTime,
                    maxTime = DateUtils.toInstant(rightDate),
                ),
            ),
            rightDate = rightDate,
            maxDate = InstantConverters.toLocalDateTime(
                clampTime(
                    minTime = parkingDetails.stopTime,
                    maxTime = zone.endTime,
                ),
            ),
            priceListItems = zone.priceListItems ?: listOf(),
            proposedDate = InstantConverters.toLocalDateTime(
                clampTime(
                    minTime = parkingDetails.stopTime,
                    maxTime = DateUtils.toInstant(rightDate),
                ),
            ),
            proposedDuration = null,
            minDate = minDate,
            layoutLimit = buildDetailsRange(parkingDetails),
        )
    }

    /**
     * Maps parking zone metadata into picker entry model.
     */
    fun mapZone(zone: ParkingGroup.Zone?): ParkingTimeEntryModel {
        // With a null zone, every clampTime bound defaults to the current instant, the fallbacks
        // use DateTimeUtils.currentInstant(), and the price list is empty. maxDate and
        // proposedDate add the minimum duration: for a zone open 08:00–18:00 with 30 minutes, a
        // current time of 10:00 gives 10:30 and 07:00 gives 08:30.
        return parkingTimeEntryModel(
            leftDate = InstantConverters.toLocalDateTime(
                clampTime(
                    minTime = zone?.startTime,
                    maxTime = zone?.endTime,
                ),
            ),
            rightDate = zone?.endTime?.let { InstantConverters.toLocalDateTime(it) }
                ?: DateTimeUtils.currentInstant(),
            maxDate = InstantConverters.toLocalDateTime(
                clampTime(
                    minTime = zone?.startTime,
                    maxTime = zone?.endTime,
                    integer = zone?.minimumDuration,
                ),
            ),
            priceListItems = zone?.priceListItems ?: listOf(),
            proposedDate = InstantConverters.toLocalDateTime(
                clampTime(
                    minTime = zone?.startTime,
                    maxTime = zone?.endTime,
                    integer = zone?.minimumDuration,
                ),
            ),
            proposedDuration = zone?.freeTime,
            minDate = zone?.startTime?.let { InstantConverters.toLocalDateTime(it) }
                ?: DateTimeUtils.currentInstant(),
            layoutLimit = buildZoneRange(zone),
        )
    }

    /**
     * For an all-day zone, the limits run from the stop time's date to four days before the start
     * time's date; any other zone gets null.
     */
    private fun buildDetailsRange(details: CheckCurrentParkingResponse.Details): ParkingTimeEntryModel.DateLimits? =
        if (details.zone.isAllDay) ParkingTimeEntryModel.DateLimits(
            minDate = InstantConverters.toLocalDate(details.stopTime),
            maxDate = DateUtils.minusDays(InstantConverters.toLocalDate(details.startTime), days = 4),
        ) else {
            null
        }

    /**
     * Both limits come from dateTimeProvider.instant: minDate is that day and maxDate is four days
     * before it. A null zone, or one that is not all-day, yields null.
     */
    private fun buildZoneRange(zone: ParkingGroup.Zone?): ParkingTimeEntryModel.DateLimits? =
        if (zone?.isAllDay == true) ParkingTimeEntryModel.DateLimits(
            minDate = InstantConverters.toLocalDate(dateTimeProvider.instant),
            maxDate = DateUtils.minusDays(InstantConverters.toLocalDate(dateTimeProvider.instant), days = 4),
        ) else {
            null
        }

    /**
     * Returns now shifted by [integer] minutes when now lies between the bounds; otherwise the lower
     * bound shifted by those minutes, unless both bounds are equal. Missing bounds default to now.
     */
    private fun clampTime(minTime: Instant?, maxTime: Instant?, integer: Int? = null): Instant {
        val currentInstant = DateTimeUtils.today()
        // A missing bound becomes the current instant. If both are missing, the range holds only
        // that instant, so the first branch returns it plus the minutes.
        var minTime = minTime ?: currentInstant
        var maxTime = maxTime ?: currentInstant
        val minutes = integer ?: 0
        // Outside the range, bounds that differ give the lower bound plus the minutes, including
        // when minTime is after maxTime and the range is empty. Equal bounds with the current time
        // elsewhere match neither branch: bounds at 12:00 and a current time of 09:00 return 12:00
        // with no minutes added.
        when {
            currentInstant in minTime..maxTime -> minTime = currentInstant.plus(minutes.toDuration(DurationUnit.MINUTES))
            minTime != maxTime -> minTime = minTime.plus(minutes.toDuration(DurationUnit.MINUTES))
        }
        return minTime
    }

    private companion object
}

/**
 * The entry model under the names the mapper passes, in the model's own order: the picker's lower and upper bounds
 * (leftDate, rightDate), the time it starts at (maxDate), the proposed durations (the zone's price list), the lower bound
 * with the zone's minimum duration (proposedDate), the free time, the lower bound on later days (minDate) and the day
 * limits (layoutLimit).
 */
private fun parkingTimeEntryModel(
    leftDate: LocalDateTime,
    rightDate: LocalDateTime,
    maxDate: LocalDateTime,
    priceListItems: List<ParkingDuration>,
    proposedDate: LocalDateTime,
    proposedDuration: Int?,
    minDate: LocalDateTime,
    layoutLimit: ParkingTimeEntryModel.DateLimits?,
) = ParkingTimeEntryModel(
    minTime = leftDate,
    maxTime = rightDate,
    pickerInitialTime = maxDate,
    proposedDurationsOptions = priceListItems,
    minTimeWithMinDuration = proposedDate,
    proposedDuration = proposedDuration,
    minTimeForFutureDays = minDate,
    dateLimits = layoutLimit,
)
