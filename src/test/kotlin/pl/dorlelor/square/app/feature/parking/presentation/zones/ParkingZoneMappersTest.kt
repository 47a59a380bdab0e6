/*
 * Checks four zone mappers. ZoneMapper orders a group's zones and badges the geolocated one,
 * ZoneGroupMapper lists groups by name, ZoneDetailsMapper builds main-info and price-list rows
 * plus a free-time icon, and ParkingZoneLabelMapper formats minute counts. Zones come from one
 * builder whose optional parts default to null. Labels are compared with translation texts and
 * MoneyOptionsMapper's formatting, not hard-coded strings.
 */
package pl.dorlelor.square.app.feature.parking.presentation.zones

import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerState
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText.Segment
import pl.dorlelor.square.app.widget.lists.option.LinkTitleDescriptionOption
import pl.dorlelor.square.lib.translations.Translations

/** Parking zone choice: zone and group pickers, zone details (prices, free time label). */
class ParkingZoneMappersTest {

    /**
     * isGeolocated may be true, false or null; free time, prices and minimum and maximum amounts
     * are optional.
     */
    private fun zone(id: String, geolocated: Boolean?, freeTime: Int? = null, minimum: Money? = null, maximum: Money? = null,
                     prices: List<ParkingGroup.PriceItems>? = null) = ParkingGroup.Zone(
        idZone = id, startTime = Instant.parse("2027-01-04T07:00:00Z"), endTime = Instant.parse("2027-01-04T17:00:00Z"),
        isGeolocated = geolocated, name = "Strefa $id", permittedParkingTypes = emptyList(), freeTime = freeTime,
        minimumPrice = minimum, maximumPrice = maximum, priceListItems = prices,
    )

    @Test
    fun geolocatedZoneFirstWithBadgeAndUnnamedGroupsLeftOut() {
        // The zones go in as A not geolocated, B geolocated and C null.
        val items = ZoneMapper.mapZones(ParkingGroup("Centrum", listOf(zone("A", false), zone("B", true), zone("C", null))))
        // B moves to the front while A and C keep their input order, so null ranks with false
        // here.
        assertEquals(listOf("Strefa B", "Strefa A", "Strefa C"), items.map { it.label })
        val options = items.map { it.uiModel as LinkTitleDescriptionOption }
        // Only the geolocated row's title is combined, with a badge first and the plain name last;
        // other titles are plain text.
        val badged = options[0].title.segment as Segment.Combined
        assertEquals(true, badged.segments.first() is Segment.Badge)
        assertEquals("Strefa B", (badged.segments.last() as Segment.Plain).text)
        assertEquals("Strefa A", options[1].title.text)
        // The link button's action carries the zone itself, so picking row 0 selects B.
        assertEquals("B", ((options[0].linkButton.action as PickerState.ZoneSelected).zone).id)

        // A group with a null name is dropped and the named groups keep their order, even with no
        // zones.
        val groups = ZoneGroupMapper.mapGroups(listOf(ParkingGroup("Centrum", emptyList()), ParkingGroup(null, emptyList()), ParkingGroup("Ochota", emptyList())))
        assertEquals(listOf("Centrum", "Ochota"), groups.map { it.label })
    }

    @Test
    fun zoneDetailsListPricesAndFreeTime() {
        // The zone has 75 free minutes, a minimum of 1.00, a maximum of 20.00, and prices for 60
        // and 120 minutes.
        val details = ZoneDetailsMapper.toDetails(zone("A", true, freeTime = 75, minimum = Money.ofStrings("1.00", "PLN"),
            maximum = Money.ofStrings("20.00", "PLN"), prices = listOf(ParkingGroup.PriceItems(60, Money.ofStrings("3.00", "PLN")), ParkingGroup.PriceItems(120, Money.ofStrings("7.00", "PLN")))))
        val texts = Translations.ParkingTranslations.zoneDetails()
        // The main info holds the period row and then the minimum-price row.
        assertEquals(listOf(texts.periodLabel(), texts.minimumPriceLabel()), details.content.mainInfo.map { it.column1 })
        // One row per price, labelled by hours from 60 and 120 minutes, is followed by the
        // maximum-price row.
        assertEquals(listOf(Translations.common.getHours(1), Translations.common.getHours(2), texts.maximumPriceLabel()),
            details.content.priceList.map { it.column1 })
        // The amounts use MoneyOptionsMapper.moneyToLabel, in the same order as the labels.
        assertEquals(listOf("3.00", "7.00", "20.00").map { MoneyOptionsMapper.moneyToLabel(Money.ofStrings(it, "PLN")).text },
            details.content.priceList.map { it.column2.text })
        // 75 minutes of free parking: "1 h 15 min" in bold, then the summary
        val duration = Translations.Parking.duration
        // The free-time label lives in a BrandIcon whose text is a combined segment.
        val label = ((details.icon as IconStyle.BrandIcon).text.segment as Segment.Combined).segments
        // 75 minutes splits into 1 hour and 15 minutes, with both numbers and both units in bold.
        assertEquals(listOf("1", duration.hours.text, "15", duration.minutes.text), label.filterIsInstance<Segment.Bold>().map { it.text })
        assertEquals(duration.summary.text, label.last().text)

        val plain = ZoneDetailsMapper.toDetails(zone("C", null, freeTime = 0))
        // Zero free time gives no icon.
        assertNull(plain.icon)
        // One main row, where the fully priced zone has two.
        assertEquals(1, plain.content.mainInfo.size)
        // With no prices and no maximum, the price list is empty, with no maximum row either.
        assertEquals(emptyList<Any>(), plain.content.priceList)
        // a price for half an hour and for an hour and a half: labelled in minutes, not truncated to whole hours
        val halves = ZoneDetailsMapper.toDetails(zone("D", null, prices = listOf(ParkingGroup.PriceItems(30, Money.ofStrings("1.50", "PLN")),
            ParkingGroup.PriceItems(90, Money.ofStrings("4.50", "PLN")))))
        assertEquals(listOf("30 min", "90 min"), halves.content.priceList.map { it.column1.text })
        // whole hours only, or minutes only
        val hour = ParkingZoneLabelMapper.INSTANCE.formatDuration(60).text.segment as Segment.Combined
        // 60 minutes gives only the hour part, "1" plus the hours unit, with no minute part.
        assertEquals(listOf("1", duration.hours.text), hour.segments.filterIsInstance<Segment.Bold>().map { it.text })
        val minutes = ParkingZoneLabelMapper.INSTANCE.formatDuration(45).text.segment as Segment.Combined
        // 45 minutes gives only the minute part.
        assertEquals(listOf("45", duration.minutes.text), minutes.segments.filterIsInstance<Segment.Bold>().map { it.text })
    }
}
