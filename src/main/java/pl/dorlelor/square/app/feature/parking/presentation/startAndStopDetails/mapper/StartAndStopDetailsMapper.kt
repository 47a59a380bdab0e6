/*
 * Builds the start-or-prolong parking details screen from a parking calculation, the entry
 * parameters, a compact flag and a clock. build calls buildDetails, which fills each row. The
 * calculation's transaction type decides the price header, whether the duration and end-time rows
 * exist, and which footer text appears. The compact flag turns off plate masking and adds the
 * paying account row. The clock is read only when a TIME parking has no duration, to show the time
 * left until its end.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper

import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.common.mapper.time.formatHourMinute
import pl.dorlelor.square.app.common.mapper.time.toDateText
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.mapper.time.toHoursMinutes
import pl.dorlelor.square.app.common.util.maskMiddle
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.parking.domain.CalculateParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopScreenModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopSimpleAction
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.lib.translations.parking.ParkingStartStopDetails

/**
 * Each instance maps one calculation. build can be called repeatedly, but remaining time is read
 * from the clock on every call.
 */
class StartAndStopDetailsMapper(
    private val summary: CalculateParkingResponse,
    private val initialModel: StartAndStopDetailsEntryModel,
    private val compact: Boolean,
    private val dateTimeProvider: DateTimeProvider
) {
    /**
     * The mapper under the names the details presenter passes: source is the session calculation that
     * ParkingSessionSource.createParkingSession answers (untyped there), and a parking that must be paid
     * shows the compact summary with the account it is paid from.
     */
    constructor(
        source: Any?,
        params: StartAndStopDetailsEntryModel,
        paymentRequired: Boolean,
        dateTimeProvider: DateTimeProvider,
    ) : this(source as CalculateParkingResponse, params, paymentRequired, dateTimeProvider)

    /**
     * Subtracts the clock's current instant from the calculation's end time. For example, an end
     * of 14:30 and a now of 13:00 give a 1 h 30 min duration for toHoursMinutes. A missing end
     * time, or a null from toHoursMinutes, gives an empty string.
     */
    private fun remainingTimeText(): String {
        val now = dateTimeProvider.getInstant()
        val endTime = summary.endTime ?: return ""
        return (endTime - now).toHoursMinutes() ?: ""
    }

    /**
     * NOLIMIT gets the footer that names the end date and time, TIME gets the fixed
     * additionalInfoTime text, and every other type gets no footer.
     */
    private fun buildDurationSection(): BorderedTextItem? {
        return when (summary.transactionType) {
            ParkingLimitType.NOLIMIT -> buildTimeRangeSection()
            ParkingLimitType.TIME -> buildNoLimitSection()
            else -> null
        }
    }

    /**
     * If endTime is null, both the date and the time passed into the info text are empty rich
     * texts, not omitted.
     */
    private fun buildTimeRangeSection(): BorderedTextItem {
        val startStopTranslations = Translations.ParkingTranslations.startStopDetails()
        val endTime = summary.endTime
        val date = endTime?.toDateText()
        val time = endTime?.let { formatHourMinute(it) }
        val infoText = startStopTranslations.additionalInfoNoLimit(
            validityEndDate = date?.toRichText() ?: "".toRichText(),
            validityEndTime = time?.toRichText() ?: "".toRichText()
        )

        return BorderedTextItem(
            text = IconStyle.BrandIcon(infoText)
        )
    }

    /**
     * Static text only; nothing from the calculation is used.
     */
    private fun buildNoLimitSection(): BorderedTextItem {
        return BorderedTextItem(
            text = IconStyle.BrandIcon(Translations.ParkingTranslations.startStopDetails().additionalInfoTime())
        )
    }

    /**
     * The value is always the calculated price, and only the header depends on the type. Types
     * other than NOLIMIT and TIME get an empty RichText header.
     */
    private fun buildSummaryRow(): MultiTitleRow {
        val title = when (summary.transactionType) {
            ParkingLimitType.NOLIMIT -> {
                Translations.ParkingTranslations.startStopDetails().maximumPriceNoLimitHeader()
            }

            ParkingLimitType.TIME -> {
                Translations.ParkingTranslations.startStopDetails().maximumPriceTimeHeader()
            }

            else -> {
                RichText()
            }
        }
        // Only NOLIMIT rows get a clickable info message explaining the maximum price.
        val detailsModal = if (summary.transactionType == ParkingLimitType.NOLIMIT) {
            ClickableMessageModel(
                info = Translations.ParkingTranslations.startStopDetails().maximumPriceNoLimitInfo()
            )
        } else {
            null
        }
        return MultiTitleRow(
            label = title,
            value = MoneyOptionsMapper.toLabel(summary.price),
            accessory = detailsModal
        )
    }

    /**
     * Rows that are null (additional description, account, duration, end time, footer) are simply
     * absent from the details model.
     */
    private fun buildDetails(): StartAndStopScreenModel.ParkingDetailsItems {
        // zoneGeolocated is nullable, so both null and false leave the extra description out.
        val headerAdditionalDescription = if (initialModel.zoneGeolocated == true) {
            Translations.ParkingTranslations.startStopDetails().headerAdditionalDescription()
        } else {
            null
        }

        return StartAndStopScreenModel.ParkingDetailsItems(
            header = ButtonHeader(
                title = Translations.ParkingTranslations.startStopDetails().header(),
            ),
            description = SecondaryTextRow(
                text = Translations.ParkingTranslations.startStopDetails().headerDescription(),
            ),
            headerAdditionalDescription = headerAdditionalDescription?.let { text -> SecondaryTextRow(text) },
            city = MultiTitleRow(
                label = Translations.ParkingTranslations.startStopDetails().city(),
                value = summary.city.name(),
            ),
            zone = MultiTitleRow(
                label = Translations.ParkingTranslations.startStopDetails().zone(),
                value = summary.zone.displayName(),
            ),
            licensePlate = MultiTitleRow(
                label = Translations.ParkingTranslations.startStopDetails().licensePlate(),
                value = if (compact.not() && summary.vehicle.vehicleId != null) {
                    // Locale.ROOT keeps uppercasing the same on every device locale. Masking
                    // follows the same rule as in the summary mapper: only outside compact mode
                    // and only for a vehicle with an id.
                    summary.vehicle.licensePlate.uppercase(Locale.ROOT).maskMiddle()
                } else {
                    summary.vehicle.licensePlate.uppercase(Locale.ROOT)
                },
            ),
            account = if (compact) {
                // The account the parking is paid from appears only in compact mode, with a
                // three-space gap passed as the space before the row's badges.
                productRowWithSpace(
                    account = summary.sourceAccount,
                    labelText = Translations.ParkingTranslations.startStopDetails().accountFrom(),
                    space = "   "
                )
            } else {
                null
            },
            parkingType = MultiTitleRow(
                label = Translations.ParkingTranslations.startStopDetails().parkingTypeTitle(),
                value = Translations.ParkingTranslations.startStopDetails().parkingType
                    .get(initialModel.parkingType.name),
            ),
            maximumPrice = buildSummaryRow(),
            initialDuration = if (summary.transactionType == ParkingLimitType.TIME) {
                // duration is a count of minutes. For example, 90 becomes 1 h 30 min. When it is
                // null, the row shows the time left until endTime instead, which may be empty.
                val duration = summary.duration?.minutes
                MultiTitleRow(
                    label = Translations.ParkingTranslations.startStopDetails().parkingDurationHeader(),
                    value = duration?.toHoursMinutes() ?: remainingTimeText()
                )
            } else {
                null
            },
            initialEndTime = if (summary.transactionType == ParkingLimitType.TIME) {
                // The row exists only for TIME parkings that also have an end time.
                summary.endTime?.let { it ->
                    MultiTitleRow(
                        label = Translations.ParkingTranslations.startStopDetails().ticketValidToHeader(),
                        value = it.toDateTimeText().toRichText(),
                    )
                }
            } else {
                null
            },
            footer = buildDurationSection()
        )
    }

    /**
     * The primary button's action depends only on the entry model's action type. START maps to
     * CancelAction and PROLONG to ConfirmAction.
     */
    fun build(): StartAndStopScreenModel {
        return StartAndStopScreenModel(
            parkingDetails = buildDetails(),
            startButton = Button(
                style = Button.ButtonStyle.primary,
                title = Translations.ParkingTranslations.startStopDetails().startButton(),
                action = when (initialModel.actionType) {
                    // The when has no else branch, so any new action type must be given a case
                    // here before this compiles.
                    StartAndStopDetailsEntryModel.ActionType.START -> StartAndStopSimpleAction.CancelAction
                    StartAndStopDetailsEntryModel.ActionType.PROLONG -> StartAndStopSimpleAction.ConfirmAction
                }
            )
        )
    }
}

/** The end time's hour and minute, in the call form the mapper uses. */
private fun formatHourMinute(instant: Instant) = instant.formatHourMinute()

/** The no-limit info under the mapper's argument names: the validity's end date and time. */
private fun ParkingStartStopDetails.additionalInfoNoLimit(validityEndDate: RichText, validityEndTime: RichText) =
    additionalInfoNoLimit(endDate = validityEndDate, endTime = validityEndTime)

/** The city's and the zone's names as row values. */
private fun CityResponse.name() = name.toRichText()
/**
 * Zone rows show the zone's name as rich text, in the same way as the city row.
 */
private fun ParkingGroup.Zone.displayName() = name.toRichText()

/** A row with the label as its caption and a plain value as its title. */
private fun MultiTitleRow(label: RichText, value: String) = MultiTitleRow(caption = label, title = value)

/** The account row under the mapper's names: the account, its caption and the gap before its badges. */
private fun productRowWithSpace(account: BaseProduct, labelText: RichText, space: String) =
    account.productRowWithSpace(caption = labelText, space = space)

/**
 * Lets the button style be written as a property; it forwards to ButtonStyle.primary().
 */
private val Button.ButtonStyle.Companion.primary get() = Button.ButtonStyle.primary()
