/*
 * Groups the rows of the parking details screen into two ItemsProvider sections, which
 * ParkingHistoryItemMapper and ParkingSummaryMapper fill. The first section holds the amount
 * header and the confirmation option. The second holds a header button followed by labelled detail
 * rows. Each section exposes its rows as one fixed-order items list.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.details

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class DetailsSections(
    val headerSection: SummaryOptionsSection,
    val detailsSection: DetailsListSection,
) {
    class SummaryOptionsSection(
        private val headerRow: AmountHeader?,
        private val optionModel: ImageDescriptionOption,
    ) : ItemsProvider {
        /**
         * The list is built once, at construction. headerRow may be null, so the first slot can
         * hold null.
         */
        override val items = listOf<StateProvider?>(
            headerRow,
            optionModel
        )
    }

    class DetailsListSection(
        private val headerModel: ButtonHeader,
        private val cityRow: MultiTitleRow?,
        private val zoneRow: MultiTitleRow?,
        private val productRow: MultiTitleRow?,
        private val startRow: MultiTitleRow?,
        private val endRow: MultiTitleRow?,
        private val expiryRow: MultiTitleRow?,
        private val limitRow: MultiTitleRow?,
        private val noteRow: MultiTitleRow?,
        ) : ItemsProvider {
        /**
         * The list keeps this order: header, city, zone, product, start, end, expiry, limit, note.
         * listOf does not filter, so a null row still takes up its slot.
         */
        override val items = listOf<StateProvider?>(
            headerModel,
            cityRow,
            zoneRow,
            productRow,
            startRow,
            endRow,
            expiryRow,
            limitRow,
            noteRow
        )
    }
}
