package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class StartAndStopScreenModel(
    val parkingDetails: ParkingDetailsItems,
    val startButton: Button,
) {
    class ParkingDetailsItems(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
        private val subtitle: SecondaryTextRow?,
        private val city: MultiTitleRow,
        private val zone: MultiTitleRow,
        private val licensePlate: MultiTitleRow,
        private val duration: MultiTitleRow?,
        private val parkingType: MultiTitleRow,
        private val maxPrice: MultiTitleRow,
        private val startTime: MultiTitleRow?,
        private val endTime: MultiTitleRow?,
        private val footer: BorderedTextItem?,
    ) : ItemsProvider {
        /**
         * List order is display order. Null optional rows (subtitle, duration, start and end time,
         * footer) are dropped, and the list is built once when the object is created.
         */
        override val items =
            listOfNotNull(
                header,
                description,
                subtitle,
                city,
                zone,
                licensePlate,
                duration,
                parkingType,
                maxPrice,
                startTime,
                endTime,
                footer,
            )
    }
}
