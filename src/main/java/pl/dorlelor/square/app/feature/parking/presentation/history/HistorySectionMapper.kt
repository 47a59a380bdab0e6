/*
 * Turns a parking history response into a flat list of day headers, each followed by its item
 * rows, and joins a newly loaded page onto the rows already shown. toSections groups items by the
 * local date of initializeDate, orders the groups newest first, and emits one TwoFlagTextRow
 * header per day followed by one IdentifiedListItem per item. mergeSections compares the last
 * header already displayed with the first header of the new page and drops the repeat, so a day
 * split across pages keeps a single header.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.DateRangeFormatter
import pl.dorlelor.square.app.common.util.toLocalDate
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.option.IdentifiedListItem
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

object HistorySectionMapper {

    /**
     * Inside each day, items keep their response order. Example: items on 3 May, 5 May and 5 May
     * give [header 5 May, row, row, header 3 May, row].
     */
    fun toSections(
        model: ParkingHistoryResponse,
        currentDate: LocalDate
    ): List<Any> = model.items.groupBy {
        it.initializeDate.toLocalDate()
    }.toList().sortedByDescending {
        // Groups are ordered by the full timestamp of their first item. Each group holds a single
        // date, so this orders the days newest first.
        it.second.first().initializeDate
    }.map {
        listOf(
            sectionHeader(
                day = it.second.first().initializeDate.toLocalDate(),
                currentDate = currentDate,
            )
        ) + it.second.toList().map { item ->
            toRow(item = item)
        }
    }.flatten()

    /**
     * The header text comes from DateRangeFormatter relative to currentDate. mergeSections
     * compares this text, so the same day must format to the same string on every page.
     */
    private fun sectionHeader(
        day: LocalDate,
        currentDate: LocalDate,
    ) = TwoFlagTextRow(
        description = TextNodeFactory.fromText(DateRangeFormatter.formatDateRange(day, currentDate)),
        spacing = ListItemSpacing(
            true,
            false,
            ListItemSpacing.Margin.MarginSmall(),
            ListItemSpacing.Margin.MarginNone(),
            ListItemSpacing.LeadingInsetKind.InsetDefault,
            ListItemSpacing.LeadingInsetKind.InsetDefault,
        ),
    )

    /**
     * The row id is a ShowDetails action carrying the item, so a tap can be routed straight to its
     * details. The title is resolved twice: once for display and once for testTag.
     */
    private fun toRow(item: ParkingHistoryResponse.ParkingHistoryItem) = IdentifiedListItem(
        id = HistoryItemAction.ShowDetails(
            historyItem = item,
        ),
        value = MoneyOptionsMapper.format(item.finalPrice),
        caption = null,
        title = resolveItemTitle(item),
        description = Translations.ParkingTranslations.history.parkingZone(
            zone = item.zoneName,
            city = item.cityName,
        ),
        testTag = resolveItemTitle(item).testTag,
        delegate = ListItemSpacing(
            false,
            true,
            ListItemSpacing.Margin.MarginNone(),
            ListItemSpacing.Margin.MarginNone(),
            ListItemSpacing.LeadingInsetKind.InsetDefault,
            ListItemSpacing.LeadingInsetKind.InsetDefault,
        ),
    )

    private fun resolveItemTitle(
        item: ParkingHistoryResponse.ParkingHistoryItem
    ): RichText {
        // Falls back to the bare plate when the vehicle has no name.
        val number = item.vehicle.name?.let { name ->
            Translations.ParkingTranslations.history.plateAndName(
                plateNumber = item.vehicle.licensePlate,
                name = name,
            )
        }
        return number ?: TextNodeFactory.fromText(item.vehicle.licensePlate)
    }

    /**
     * Returns a new mutable list and leaves displayedSections unmodified.
     */
    fun mergeSections(
        displayedSections: List<Any>,
        newSections: List<Any>,
    ): MutableList<Any> {
        val displayedSectionsCopy = displayedSections.toMutableList()
        // Non-null only when the last displayed header and the first new header read the same text
        // at this moment. If either side has no header, the result is null.
        val duplicatedHeader = displayedSectionsCopy.filterIsInstance<TwoFlagTextRow>()
            .lastOrNull()
            ?.takeIf { lastSegmentRow ->
                newSections.filterIsInstance<TwoFlagTextRow>()
                    .firstOrNull()
                    ?.let { firstSegmentRow ->
                        StateAccessors.currentValue(lastSegmentRow.text) ==
                            StateAccessors.currentValue(firstSegmentRow.text)
                    } ?: false
            }

        if (duplicatedHeader == null) {
            displayedSectionsCopy.addAll(newSections)
        } else {
            // Any non-empty toSections output begins with a header, so drop(1) removes exactly the
            // repeated day header. Example: if the shown rows end under "Yesterday" and the new
            // page starts with "Yesterday", its rows simply continue that section.
            displayedSectionsCopy.addAll(newSections.drop(1))
        }

        return displayedSectionsCopy
    }
}
