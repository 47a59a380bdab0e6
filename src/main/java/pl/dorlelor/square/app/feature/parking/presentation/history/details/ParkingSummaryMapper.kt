/*
 * Maps a parking summary into the same DetailsSections layout that ParkingHistoryItemMapper
 * produces. Most summary fields are nullable. Each detail row, and the amount header, is built
 * only when its source field is set; otherwise it stays null in its section list. The confirmation
 * option is always added, so the PDF action is available even when the header row is missing.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.details

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatHourMinuteSecond
import pl.dorlelor.square.app.common.mapper.time.toDateText
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object ParkingSummaryMapper {

    fun map(summary: ParkingParkingSummaryResponse): DetailsSections {
        return DetailsSections(
            headerSection = buildHeaderSection(summary),
            detailsSection = buildSummarySection(summary)

        )
    }

    private fun buildSummarySection(summary: ParkingParkingSummaryResponse): DetailsSections.DetailsListSection {
        // A local alias only. Reading Translations.ParkingTranslations inline gives the same
        // values.
        val translations = Translations.ParkingTranslations

        return DetailsSections.DetailsListSection(
            headerModel = ButtonHeader(translations.historyDetails.detailsHeader),
            cityRow = summary.city?.let {
                // City and zone rows are skipped when their objects are null. When present, they
                // show only the name.
                MultiTitleRow(translations.historyDetails.city, it.name.toRichText())
            },
            zoneRow = summary.zone?.let {
                MultiTitleRow(translations.historyDetails.zone, it.name.toRichText())
            },
            productRow = summary.account?.let {
                // The product row needs the account. createRow gets only the product name and the
                // co-owner flag, without the third true argument that the history mapper passes.
                MultiTitleRow(
                    caption = translations.historyDetails.product,
                    title = RowMapper.createRow(it.productName, it.isCoOwner),
                    description = it.accountNumber
                        .let(AccountNumberFormatter::formatNumber)
                        .toRichText(),
                )
            },
            startRow = summary.startTime?.let {
                MultiTitleRow(translations.historyDetails.startTime, it.formatHourMinuteSecond().toRichText())
            },
            endRow = summary.stopTime?.let {
                // orEmpty turns a null formatted stop time into an empty string before wrapping.
                // The start row has no such step.
                MultiTitleRow(translations.historyDetails.stopTime, it.formatHourMinuteSecond().orEmpty().toRichText())
            },
            expiryRow = summary.endTime?.let {
                // Like the history mapper, expiry shows both date and time, and only when endTime
                // is set.
                MultiTitleRow(translations.historyDetails.ticketValidTo(), it.toDateTimeText().toRichText())
            },
            limitRow = summary.transactionType?.let {
                // The row is skipped when transactionType is null. Otherwise the when must cover
                // every ParkingType, since it has no else branch.
                MultiTitleRow(
                    caption = translations.historyDetails.parkingType(),
                    title = when (it) {
                        ParkingType.NOLIMIT -> translations.historyDetails.noLimit
                        ParkingType.TIME -> translations.historyDetails.timeLimit
                        ParkingType.LIMIT -> translations.historyDetails.amountLimit
                    }
                )
            },
            noteRow = summary.idExternal?.let {
                // The external id is shown as is, with no formatting.
                MultiTitleRow(translations.historyDetails.externalId, it.toRichText())
            }
        )
    }

    private fun buildHeaderSection(summary: ParkingParkingSummaryResponse): DetailsSections.SummaryOptionsSection {
        // The amount header depends only on startTime. Without it there is no header row at all,
        // even if vehicle and price are set, and the section's first item is null.
        return DetailsSections.SummaryOptionsSection(
            headerRow = summary.startTime?.let {
                // The title is the start date, not date and time. A missing finalPrice gives an
                // empty subtitle instead of a formatted amount.
                AmountHeader(
                    amount = summary.vehicle.buildVehicleLabel(),
                    id = null,
                    title = it.toDateText().toRichText(),
                    subtitle = summary.finalPrice?.let { price -> MoneyOptionsMapper.formatMoney(price) }
                        ?: "".toRichText(),
                )
            },
            optionModel = ImageDescriptionOption(
                action = DetailsNavigation.ConfirmAction,
                iconName = ImageSource.IconImage(Icon.ServiceIcon.CONFIRMATION),
                descriptionText = Translations.ParkingTranslations.historyDetails.confirmation,
            )
        )
    }

    /**
     * Works on a nullable receiver. A null vehicle gives an empty label, and a vehicle without a
     * name gives just the plate. For example, plate ABC123 with name Work gives "ABC123 (Work)".
     */
    private fun VehicleResponse?.buildVehicleLabel(): RichText {
        return this?.name?.let {
            "${this.licensePlate} ($it)".toRichText()
        } ?: (this?.licensePlate ?: "").toRichText()
    }
}
