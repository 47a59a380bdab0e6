/*
 * Turns one parking history item into DetailsSections for the details screen. The header section
 * shows the vehicle label, the initialize date, the final price and the confirmation option. The
 * details list shows labelled rows for city, zone, product, times, parking type and external id.
 * Fields are read directly, so every row is always built except ticket expiry, which depends on
 * endTime.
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
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object ParkingHistoryItemMapper {

    /**
     * No state is kept between calls. Each call builds fresh section objects from the given item.
     */
    fun map(historyItem: ParkingHistoryResponse.ParkingHistoryItem): DetailsSections {
        return DetailsSections(
            headerSection = buildHeaderSection(historyItem),
            detailsSection = buildDetailsSection(historyItem)

        )
    }

    /**
     * Each row pairs a translated caption with a value formatted from the item. Start and stop
     * show only the hour, minute and second.
     */
    private fun buildDetailsSection(historyItem: ParkingHistoryResponse.ParkingHistoryItem): DetailsSections.DetailsListSection {
        // Product row: createRow gets the product name, the co-owner flag and a fixed true. The
        // description is the account number as formatted by AccountNumberFormatter.
        return DetailsSections.DetailsListSection(
            headerModel = ButtonHeader(Translations.ParkingTranslations.historyDetails.detailsHeader),
            cityRow = MultiTitleRow(Translations.ParkingTranslations.historyDetails.city, historyItem.cityName.toRichText()),
            zoneRow = MultiTitleRow(Translations.ParkingTranslations.historyDetails.zone, historyItem.zoneName.toRichText()),
            productRow = MultiTitleRow(
                caption = Translations.ParkingTranslations.historyDetails.product,
                title = RowMapper.createRow(
                    historyItem.productName,
                    historyItem.isCoOwner,
                    true
                ),
                description = AccountNumberFormatter.formatNumber(historyItem.productAccountNumber).toRichText(),
            ),
            startRow = MultiTitleRow(
                Translations.ParkingTranslations.historyDetails.startTime,
                historyItem.startTime.formatHourMinuteSecond().toRichText()
            ),
            endRow = MultiTitleRow(
                Translations.ParkingTranslations.historyDetails.stopTime,
                historyItem.stopTime.formatHourMinuteSecond().toRichText()
            ),
            expiryRow = historyItem.endTime?.let {
                // The expiry row exists only when endTime is non-null. It shows both date and time
                // via toDateTimeText.
                MultiTitleRow(Translations.ParkingTranslations.historyDetails.ticketValidTo(), it.toDateTimeText().toRichText())
            },
            limitRow = MultiTitleRow(
                Translations.ParkingTranslations.historyDetails.parkingType(), when (historyItem.transactionType) {
                    // This when is used as an expression and has no else branch, so it must cover
                    // every ParkingType. If a new constant is added, the code fails to compile
                    // until the constant gets a case here.
                    ParkingType.NOLIMIT -> Translations.ParkingTranslations.historyDetails.noLimit
                    ParkingType.TIME -> Translations.ParkingTranslations.historyDetails.timeLimit
                    ParkingType.LIMIT -> Translations.ParkingTranslations.historyDetails.amountLimit
                }
            ),
            noteRow = MultiTitleRow(
                Translations.ParkingTranslations.historyDetails.externalId,
                historyItem.idExternal.toRichText()
            )
        )
    }

    /**
     * The header is always built here, dated from initializeDate rather than startTime. The amount
     * slot carries the vehicle label and subtitle the formatted final price.
     */
    private fun buildHeaderSection(historyItem: ParkingHistoryResponse.ParkingHistoryItem): DetailsSections.SummaryOptionsSection {
        // optionModel carries ConfirmAction, which ParkingDetailsPresenter turns into a PDF
        // request built from this same history item.
        return DetailsSections.SummaryOptionsSection(
            headerRow = AmountHeader(
                amount = historyItem.buildTitle(),
                id = null,
                title = historyItem.initializeDate.toDateText().toRichText(),
                subtitle = MoneyOptionsMapper.formatMoney(historyItem.finalPrice)
            ),
            optionModel = ImageDescriptionOption(
                action = DetailsNavigation.ConfirmAction,
                iconName = ImageSource.IconImage(Icon.ServiceIcon.CONFIRMATION),
                descriptionText = Translations.ParkingTranslations.historyDetails.confirmation,
            )
        )
    }

    /**
     * The label is the plate, plus the vehicle name in parentheses when one is set. For example,
     * plate ABC123 with name Family gives "ABC123 (Family)", and a null name gives just "ABC123".
     */
    private fun ParkingHistoryResponse.ParkingHistoryItem.buildTitle(): RichText {
        return vehicle.name?.let {
            "${vehicle.licensePlate} (${it})".toRichText()
        } ?: vehicle.licensePlate.toRichText()
    }
}
