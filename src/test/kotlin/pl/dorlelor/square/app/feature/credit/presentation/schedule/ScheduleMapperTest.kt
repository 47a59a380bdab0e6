/*
 * Runs the credit schedule through the real API client over a stubbed network and checks the
 * screen that ScheduleMapper builds from it. The network stub answers synchronously with a
 * two-installment JSON body for the schedule URL of credit cr-7, and with an empty object for any
 * other URL, so the rows exist only if the client asks for that path. The parsed installments go
 * to buildScreen together with the credit. Each installment becomes an accordion row: its header
 * holds the number, date and total, and its content holds the amount rows. The main dispatcher is
 * replaced for the whole class and reset afterwards.
 */
package pl.dorlelor.square.app.feature.credit.presentation.schedule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.lists.accordion.AccordionAmountItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** Credit repayment schedule: each installment of the schedule response is a row with its number, date and amounts; the negative interest row only when the response gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduleMapperTest {
    // the network's answer is taken on the main dispatcher

    private fun String.plain() = replace('\u00a0', ' ').replace('\u202f', ' ')
    /**
     * Renders a PLN money object as JSON; for example, money("400.00") gives
     * {"amount":"400.00","currency":"PLN"}.
     */
    private fun money(amount: String) = """{"amount":"$amount","currency":"PLN"}"""
    /**
     * Installment 1 is paid and has a negative interest of 3.15; installment 2 sends null for it,
     * and its content is expected to have only three rows.
     */
    private val schedule = """{"installments":[
        {"status":"PAID","installment_number":1,"payment_date":"2026-05-10","total_installment":${money("512.40")},"capital_installment":${money("400.00")},
         "interest_installment":${money("112.40")},"negative_interest":${money("3.15")},"balance":${money("9600.00")}},
        {"status":"UNPAID","installment_number":2,"payment_date":"2026-06-10","total_installment":${money("508.90")},"capital_installment":${money("400.00")},
         "interest_installment":${money("108.90")},"negative_interest":null,"balance":${money("9200.00")}}]}"""

    @Test
    fun eachInstallmentIsARowWithItsDateAndAmounts() {
        // Every other NetworkApi member comes from stub(), and only request is answered. The
        // callback fires before request returns, so the body is ready while runBlocking waits, and
        // the returned NO_OP has nothing to cancel.
        val network = object : NetworkApi by stub() {
            override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
                callback.onSuccess(Response(200, emptyMap(), if (request.url.endsWith("v004/Credits/schedule/id/cr-7")) schedule else "{}"))
            }
        }
        // The client gets an Android device that is not rooted; the rest of DeviceInformation is
        // stubbed.
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        // The client is built over the stubbed device and network, and the trailing lambda returns
        // an empty list.
        val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" }, device, network) { emptyList() }
        // The id cr-7 is the one the stubbed URL ends with; the other fields only have to build a
        // valid CreditDetails.
        val credit = CreditDetails(id = "cr-7", productName = "Kredyt gotówkowy", proposals = emptyList(), type = CreditDetails.Type.CASH,
            sum = Money.of("10000.00", Currency.pln()), contractNumber = "K/1/2025", interestRate = "9.9", startDate = LocalDate(2025, 5, 10))

        // as the schedule presenter fetches the credit's schedule and builds the screen
        val content = ScheduleMapper.buildScreen(credit, runBlocking { client.credit.fetchCreditDetails(credit.accountName) }.installments)

        val rows = content.installmentsSchedule.instalments
        val headers = rows.map { it.header as AccordionAmountItem }
        // Header titles are the installment_number values as text.
        assertEquals(listOf("1", "2"), headers.map { it.title.text })
        // The ISO payment dates 2026-05-10 and 2026-06-10 appear in day.month.year form.
        assertEquals(listOf("10.05.2026", "10.06.2026"), headers.map { it.subtitle.text })
        // Totals use a comma decimal and the currency code. plain turns no-break and narrow
        // no-break spaces into ordinary spaces, so a grouped figure such as 9 600,00 compares
        // whichever of these the formatter uses.
        assertEquals(listOf("512,40 PLN", "508,90 PLN"), headers.map { it.amount.text.plain() })
        // capital, interest, balance, then the negative interest where the response gives it
        assertEquals(listOf(listOf("400,00 PLN", "112,40 PLN", "9 600,00 PLN", "3,15 PLN"), listOf("400,00 PLN", "108,90 PLN", "9 200,00 PLN")),
            rows.map { row -> row.content.map { (it as MultiTitleRow).title.text.plain() } })
        // The first row's captions name its four content rows in the order capital, interest,
        // balance, negative interest, matching the titles checked above.
        val labels = Translations.CreditsTranslations.schedule.schedule.item
        assertEquals(listOf(labels.capitalInstalment, labels.interestInstalment, labels.balance, labels.negativeInterest).map { it.text },
            rows[0].content.map { (it as MultiTitleRow).caption!!.text })
    }

    companion object {
        /**
         * Unconfined runs main-dispatcher work at once on the calling thread, so the client's
         * answer arrives inside runBlocking; the two functions bracket the whole class.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
