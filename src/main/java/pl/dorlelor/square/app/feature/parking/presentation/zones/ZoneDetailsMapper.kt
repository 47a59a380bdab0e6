/*
 * Builds the zone details dialog from one zone. toDetails fills the main rows (the payment period,
 * then the minimum price if there is one), the price list and the two buttons. The dialog's icon
 * shows the free time, formatted by ParkingZoneLabelMapper, only when freeTime is set and above
 * zero.
 */
package pl.dorlelor.square.app.feature.parking.presentation.zones

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatHourMinute
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.presentation.zone.details.ZoneDetailsView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow
import pl.dorlelor.square.lib.translations.Translations

internal object ZoneDetailsMapper {

    /**
     * Price rows follow the order of priceListItems, and a null list adds none. A maximum price,
     * when set, is always appended as the last row.
     */
    private fun buildPriceItems(zone: ParkingGroup.Zone): MutableList<TwoColumnRow> {
        return mutableListOf<TwoColumnRow>().apply {
            // An item of 120 minutes is labelled with getHours(2), and one of 90 minutes with
            // getAbbrevMinutes("90"). Each price goes through moneyToLabel.
            addAll(
                zone.priceListItems?.map { item ->
                    // Whole hours are labelled in hours, any other duration in minutes (30 -> "30 min").
                    TwoColumnRow(
                        if (item.minutes % 60 == 0) Translations.common.getHours(item.minutes / 60)
                        else Translations.common.getAbbrevMinutes(item.minutes.toString()),
                        MoneyOptionsMapper.moneyToLabel(item.price)
                    )
                } ?: emptyList()
            )
            zone.maximumPrice?.let { price ->
                add(
                    TwoColumnRow(
                        Translations.ParkingTranslations.zoneDetails().maximumPriceLabel(),
                        MoneyOptionsMapper.moneyToLabel(price)
                    )
                )
            }
        }
    }

    /**
     * The period shows the start and end times, each formatted by formatHourMinute, joined by " -
     * ".
     */
    private fun buildPeriod(zone: ParkingGroup.Zone): RichText {
        return "${zone.startTime.formatHourMinute()} - ${zone.endTime.formatHourMinute()}".toRichText()
    }

    fun toDetails(zone: ParkingGroup.Zone): ZoneDetailsView {
        val mainInfo = buildList {
            add(TwoColumnRow(Translations.ParkingTranslations.zoneDetails().periodLabel(), buildPeriod(zone)))
            // The minimum price row is added only when minimumPrice is set, so mainInfo holds one
            // or two rows.
            zone.minimumPrice?.let { price ->
                add(
                    TwoColumnRow(
                        Translations.ParkingTranslations.zoneDetails().minimumPriceLabel(),
                        MoneyOptionsMapper.moneyToLabel(price)
                    )
                )
            }
        }
        return ZoneDetailsView(
            title = zone.name.toRichText(),
            backButton = TextAction(Translations.ParkingTranslations.zoneDetails().backButton()),
            confirmButton = TextAction(Translations.ParkingTranslations.zoneDetails().confirmButton()),
            content = ZoneDetailsView.ZoneDetailsContent(
                mainInfo = mainInfo,
                priceListHeader = Translations.ParkingTranslations.zoneDetails().priceListHeader(),
                priceList = buildPriceItems(zone)
            ),
            icon = zone.freeTime?.takeIf { it > 0 }?.let { ParkingZoneLabelMapper.INSTANCE.formatDuration(it) }
        )
    }
}
