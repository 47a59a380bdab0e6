/*
 * Turns one standing-order item into a list entry. The item's status decides the card's tone, its
 * interval text and its footer; the names give the title and heading; the amount and list position
 * give the amount label and accessibility label. The entry's flag comes separately from the item's
 * permitted operations.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.list

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrderStatus
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.picker.date.presentation.IntervalTitleFormatter
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.items
import pl.dorlelor.square.lib.translations.Translations.StandingOrderTranslations

object StandingOrderListMapper {

    fun createListEntry(input: StandingOrdersDetails.Item, index: Int): StandingOrderListEntry {

        // Only suspended and rejected orders get a tone; every other status leaves it null.
        val tone = when(input.status) {
            StandingOrderStatus.SUSPENDED -> StatusCard.Tone.SUSPENDED
            StandingOrderStatus.REJECTED -> StatusCard.Tone.NEGATIVE
            else -> null
        }

        // Falls back to the recipient's name when the order has no name of its own
        val title = (input.name ?: input.recipient.name)
        // The heading always shows the recipient's name, or empty text when it is missing. So an
        // order without its own name shows the same text as both title and heading.
        val recipient = input.recipient.name

        val item = StatusCard(
            item = input,
            title = title?.let(TextNodeFactory::createPlainText),
            heading = (recipient ?: "").let(TextNodeFactory::createPlainText),
            text = if (input.status == StandingOrderStatus.SUBMITTED) {
                // Interval text appears only for submitted orders, and is dropped when the
                // formatter returns null for the interval.
                IntervalTitleFormatter.formatTitle(input.interval)?.let { StandingOrderTranslations.standingOrders.intervalTitle(it.items) }
            } else {
                null
            },
            footer = when (input.status) {
                StandingOrderStatus.SUSPENDED -> StandingOrderTranslations.standingOrders.statuses.suspended.withStatus(
                    RichText.Segment.StatusBullet.BulletStatus.DEFAULT,
                )
                StandingOrderStatus.REJECTED -> StandingOrderTranslations.standingOrders.statuses.rejected.withStatus(
                    RichText.Segment.StatusBullet.BulletStatus.FAILURE,
                )
                StandingOrderStatus.SUBMITTED -> input.realizationDate?.let {
                    StandingOrderTranslations.standingOrders.realizationDate(
                        DateFormats.formatDayMonthYear(it),
                    )
                }
                else -> null
            },
            tone = tone,
            amount = MoneyOptionsMapper.toLabel(input.amount),
            contentDescription = StandingOrderTranslations.standingOrders.accessibilityLabels.label(index).text,
        )
        // The flag is true whenever the END action is among the permitted operations, whatever the
        // status.
        val ended = input.permittedOperations.contains(ActionType.END)
        return StandingOrderListEntry(
            item = item,
            ended = ended,
        )
    }
}
