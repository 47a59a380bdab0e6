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

        companion object {
            /**
             * The rows under the names the details mapper passes, in its display order: the header's additional
             * description is the subtitle, and the account it is paid from, the initial duration and the initial end
             * time take the three optional rows after the plate, the maximum price and the price, in that order.
             */
            operator fun invoke(
                header: ButtonHeader,
                description: SecondaryTextRow,
                headerAdditionalDescription: SecondaryTextRow?,
                city: MultiTitleRow,
                zone: MultiTitleRow,
                licensePlate: MultiTitleRow,
                account: MultiTitleRow?,
                parkingType: MultiTitleRow,
                maximumPrice: MultiTitleRow,
                initialDuration: MultiTitleRow?,
                initialEndTime: MultiTitleRow?,
                footer: BorderedTextItem?,
            ) = ParkingDetailsItems(
                header, description, headerAdditionalDescription, city, zone, licensePlate, account, parkingType,
                maximumPrice, initialDuration, initialEndTime, footer,
            )
        }
    }
}
