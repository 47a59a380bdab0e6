package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestState
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.lib.DateTimeProvider

/** BLIK sent requests, active list: one row per request (title, amount, status) with the time left until it expires, measured from now. */
class SentTransferMapperTest {

    // 22:30 in Warsaw: a request sent late in the day
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2024-05-10T20:30:00Z")
        override fun getDate() = LocalDate(2024, 5, 10)
    }

    @Test
    fun aRowShowsTheRequestAndTheHoursLeftFromNow() {
        val amount = Money.ofStrings("40.00", "PLN")
        val request = BlikSentTransferRequestListResponse.Request(
            id = "s-1", title = "Pizza", amountRequested = amount, numberRecipients = 2, isSingle = true,
            status = TransferRequestState.NEW, dateExpired = Instant.parse("2024-05-11T10:00:00Z"),
        )
        // as ActiveTransferPresentation builds it
        val row = SentTransferMapper(clock).toItems(BlikSentTransferRequestListResponse(listOf(request), Pagination(hasNextPage = false))).single()
        val item = (row.items.current as List<*>).single() as CaptionedOptionItem

        assertEquals("s-1", (item.id as ActiveTransferKey.TransferKey).transferId)
        assertEquals("Pizza", item.caption.text)
        val amountRow = (item.details.single() as ListEntry.ValueEntry).item as MultiTextItem
        assertEquals(MoneyOptionsMapper.toLabel(amount).text, amountRow.title?.text)
        assertEquals(true, item.subtitle != null)
        // 13 h 30 min are left; counted from midnight it would be a day and more
        assertEquals(true, item.footer!!.text.contains("13:30"))
    }
}
