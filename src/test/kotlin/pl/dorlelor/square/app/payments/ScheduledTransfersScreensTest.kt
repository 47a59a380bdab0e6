package pl.dorlelor.square.app.payments

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.startDomesticTransfer
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * A future transfer from the payments tab, against the stand-in: a domestic transfer dated tomorrow in the form's
 * calendar, summarised and confirmed with the PIN, nothing booked; the scheduled payments list it beside the standing
 * order, its details show it, and it is deleted there with the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ScheduledTransfersScreensTest {

    @Test
    fun aTransferDatedTomorrowIsScheduledListedAndDeletedWithThePin() {
        activateAndLogIn()
        val balance = server.state.account("acc-1")!!.balance
        // Tomorrow is always in the future, but on a month's last day it falls in the next month,
        // e.g. 31 January gives 1 February.
        val date = LocalDate.now().plusDays(1)
        val shown = date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        startDomesticTransfer()
        type(4, "12,34")
        click("transfer.details.details_date_label.picker")
        waitForText("Wybierz termin przelewu")
        // The calendar is expected to open on today's month, so a date in the next month needs one
        // tap on the right chevron first.
        if (date.month != LocalDate.now().month) click("date_picker.header.right_chevron")
        // The day's tag is built from the day of the month, e.g. day_1 for 1 February.
        click("date_picker.content.day_${date.dayOfMonth}")
        click("Zatwierdź")
        // The formatted date showing on the form confirms the pick was taken; the run lets the
        // form settle before the tap on "Dalej".
        waitForText(shown)
        run(2)
        clickLast("Dalej")
        waitForText("Podsumowanie")
        assertShown("Data aktywacji", shown, "12,34 PLN")
        clickLast("Dalej")
        enterPin()
        waitForText("Przelew przekazany")
        // A future transfer books nothing, so the balance read before the transfer must stand.
        assertEquals(balance, server.state.account("acc-1")!!.balance)
        assertEquals(listOf(date.toString()), server.payments.future.map { it.str("date") })

        click("Przejdź do pulpitu")
        click("Płatności")
        // A tap on the tab may be lost or fail before the hub settles; runCatching keeps a failed
        // tap from ending the wait, which taps again until the future transfer is listed.
        waitFor { runCatching { click("Zaplanowane") }; run(1); texts().contains("Przelew przyszły") }
        assertShown("Jan Nowak", "Za obiad", shown, "12,34 PLN", "Zlecenie stałe")
        click("Jan Nowak")
        waitForText("Usuwanie przelewu przyszłego")
        assertShown("Przelew krajowy", "62 1020 1026 0000 0422 7020 9999", "Data realizacji", shown)
        click("Usuwanie przelewu przyszłego")
        waitForText("Czy na pewno chcesz usunąć przelew przyszły?")
        clickLast("Tak")
        enterPin()
        waitForText("Przelew przyszły został usunięty")
        assertTrue(server.payments.future.isEmpty())
        click("Przejdź do listy płatności")
        // After the deletion the reloaded list keeps only the standing order.
        waitFor { "Zlecenie stałe" in texts() && "Przelew przyszły" !in texts() }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
