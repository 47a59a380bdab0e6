/*
 * Runs DetailsStateMapper.createState on responses built by request(), which fixes the title,
 * amounts and dates and lets each test choose single or group, status and receivers. Results are
 * read from detailsSection and receiversSection by filtering items on widget class. Items of other
 * classes in between don't affect the assertions; only the order among items of one class does.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikP2prReceiversDetails
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.RequestP2prDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestState
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.AmountProgressModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** A sent BLIK request's details: a group request shows its progress and its receivers grouped by status; a single one its amount, reason and closing date. */
class DetailsStateMapperTest {

    /**
     * The receiver id is derived from the phone, and a null name or null reject reason is allowed.
     */
    private fun receiver(name: String?, phone: String, status: TransferRequestState, reason: String? = null) =
        BlikP2prReceiversDetails("r-$phone", PhoneNumber("+48", phone), name, status, rejectReason = reason, permittedOperations = PermittedOperations.empty)

    /**
     * numberRecipients always equals the receivers count, and 50.00 of 200.00 PLN is received.
     */
    private fun request(single: Boolean, status: TransferRequestState, receivers: List<BlikP2prReceiversDetails>) = RequestP2prDetailsResponse(
        id = "q-1", title = "Wyjazd", amountRequested = Money.ofStrings("200.00", "PLN"), amountReceived = Money.ofStrings("50.00", "PLN"),
        numberRecipients = receivers.size, isSingle = single, status = status, dateExpired = LocalDate(2024, 5, 17),
        dateSend = LocalDate(2024, 5, 10), dateLastStatusChange = LocalDate(2024, 5, 12), receivers = receivers,
    )

    /**
     * Takes titles of receiver rows only; counter rows and other items are skipped.
     */
    private fun names(items: List<*>) = items.filterIsInstance<InitialsOptionItem>().map { ((it.item as MultiTextItem).title)?.text }

    @Test
    fun aGroupRequestShowsProgressAndReceiversByStatus() {
        val state = DetailsStateMapper.createState(request(false, TransferRequestState.PARTLY_REALIZED, listOf(
            receiver(null, "700800900", TransferRequestState.TIMEOUT),
            receiver("Jan", "600700800", TransferRequestState.DECLINED, "Nie znam"),
            receiver("Anna", "500600700", TransferRequestState.ACCEPTED),
        )))
        val details = state.detailsSection.items
        // Progress is received over requested: 50.00 / 200.00 = 0.25.
        assertEquals(0.25, (details.filterIsInstance<AmountProgressModel>().single().progress.progressValue.current as Double), 1e-9)
        val dates = details.filterIsInstance<MultiTitleRow>().map { it.subtitle?.text }
        // A group request lists the title, the send date and the expiry date, in dd.MM.yyyy form.
        assertEquals(listOf("Wyjazd", "10.05.2024", "17.05.2024"), dates)

        val receivers = state.receiversSection.items
        // There are three statuses with one receiver each, so three counters read (1).
        assertEquals(listOf("(1)", "(1)", "(1)"), receivers.filterIsInstance<CounterOptionItem>().map { it.counter.text })
        // pending first, then expired, then declined
        assertEquals(listOf("Anna", "700 800 900", "Jan"), names(receivers))
    }

    @Test
    fun aSingleRequestShowsItsAmountReasonAndClosingDate() {
        val state = DetailsStateMapper.createState(request(true, TransferRequestState.DECLINED, listOf(
            receiver("Jan", "600700800", TransferRequestState.DECLINED, "Nie znam"),
        )))
        val details = state.detailsSection.items
        // A single request has no progress bar.
        assertEquals(emptyList<Any>(), details.filterIsInstance<AmountProgressModel>())
        val rows = details.filterIsInstance<MultiTitleRow>().map { it.subtitle?.text }
        // There are five rows: reject reason, title, amount, send date and last status change
        // date, in that order; the expiry date is not among them.
        assertEquals(5, rows.size)
        assertEquals("Nie znam", rows[0])
        assertEquals("Wyjazd", rows[1])
        // Only the presence of 200 is checked, so the amount's exact formatting is left open.
        assertEquals(true, rows[2]!!.contains("200"))
        assertEquals(listOf("10.05.2024", "12.05.2024"), rows.drop(3))
        assertEquals(listOf("Jan"), names(state.receiversSection.items))
    }

    @Test
    fun aReceiverWithAnEmptyNameShowsItsPhone() {
        val state = DetailsStateMapper.createState(request(true, TransferRequestState.DECLINED, listOf(
            receiver("", "600700800", TransferRequestState.DECLINED),
        )))
        val item = state.receiversSection.items.filterIsInstance<InitialsOptionItem>().single().item as MultiTextItem
        // An empty name is treated like a null one: the description shows the formatted phone.
        assertEquals("600 700 800", item.description?.text)
    }
}
