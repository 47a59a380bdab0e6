/*
 * Builds VeloKomfort active content from canned API JSON and checks the rows that
 * ActiveContentMapper produces. screen wraps a details fragment in a full body and serves it
 * through a NetworkApi stub. ApiClient2 then parses the body, and screen maps the result and
 * unwraps each section's item list. The tests compare the shown texts against Translations, after
 * turning non-breaking spaces into plain ones. The companion's class hooks swap the main
 * dispatcher before any test and restore it after all of them.
 */
package pl.dorlelor.square.app.feature.veloKomfort.active

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.SpacedImageModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** VeloKomfort active screen: the details response gives the installment rows (amount, next date, the standing orders button), the product rows (start, status, the copyable account, funds and limits) and the chart; a terminated one is badged, warned by its alert, and drops what the response leaves out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActiveContentMapperTest {
    // the network's answer is taken on the main dispatcher

    private fun money(amount: String) = """{"amount":"$amount","currency":"PLN"}"""
    /**
     * Installment and product fields in one fragment; it ends with a comma so a test can append
     * the next field after it.
     */
    private val installment = """"installment_details":{"amount":${money("89.00")},"next_payment":"2026-07-15","nrb":{"country_code":"PL","account_number":"61109000140000001001234567"},
        "id_product":"vk-1","available_funds":${money("1200.00")},"available_limit":${money("3000.00")},"used_limit":${money("1800.00")}},"""

    /** The screen built from the details the VeloKomfort API answers, as the active presenter builds it. */
    private fun screen(details: String): List<List<Any?>> {
        // Every body carries the same proposals, marketing data and permitted operation; only the
        // status and the fields after it vary.
        val body = """{"proposals":[],"marketing_data":{"image":"vk.png"},"permitted_operation":"ACTIVATE",$details}"""
        // Only the details endpoint gets the body; any other request answers an empty JSON object,
        // and both answer with status 200.
        val network = object : NetworkApi by stub() {
            // The callback runs before request returns, so the fetch completes without any real
            // network wait.
            override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
                callback.onSuccess(Response(200, emptyMap(), if (request.url.endsWith("v005/VeloKomfort/details")) body else "{}"))
            }
        }
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" }, device, network) { emptyList() }
        // runBlocking waits for the fetch, and the mapper then builds the content from its result.
        val content = ActiveContentMapper(runBlocking { client.veloKomfort.fetch() }).build()
        // Each top-level item is cast to ItemList, and its current list becomes one section of the
        // screen.
        return content.items.map { (it as ItemList).items.current as List<*> }
    }
    /**
     * Formatted amounts group digits with a non-breaking space; this makes them comparable with
     * plain literals.
     */
    private fun String.plain() = replace('\u00a0', ' ')

    @Test
    fun anActiveServiceShowsItsInstallmentProductRowsAndChart() {
        // An active service yields three sections: the installment header, the product details and
        // the chart.
        val (header, details, chart) = screen(""""status":"ACTIVE","duration":{"from":"2025-03-01"},$installment"chart_url":{"url":"https://api.local/vk-chart.png"}""")
        val texts = Translations.VeloKomfortTranslations.activeScreen()

        // An active service has no trailing badge on its header.
        assertEquals(null, (header[0] as ButtonHeader).trailingText)
        // 89.00 becomes 89,00 PLN, with a comma as the decimal separator.
        assertEquals("89,00 PLN", (header.filterIsInstance<ListRowCaptionModel>().single().title!!.current.text).plain())
        // The ISO date 2026-07-15 is shown day first, with dots.
        assertEquals("15.07.2026", header.filterIsInstance<MultiTitleRow>().single().description!!.text)
        // The standing orders button carries EmptyEntity as its id.
        assertEquals(ActiveEntity.EmptyEntity, header.filterIsInstance<StatefulListItem>().single().id)
        assertEquals(IconStyle.BrandIcon(texts.summary().activeInfo()), header.filterIsInstance<BorderedTextItem>().single().borderedText)

        // Maps each details row's title to its description, so rows can be looked up by their
        // translated title.
        val rows = details.filterIsInstance<MultiTitleRow>().associate { it.title.text to it.description!!.text.plain() }
        // The day has no leading zero: 2025-03-01 becomes 1.03.2025.
        assertEquals("1.03.2025", rows[texts.details().startDateTitle().text])
        assertEquals(texts.details().statuses().active().text, rows[texts.details().statusTitle().text])
        // 1200.00 gains a grouping space and becomes 1 200,00 PLN.
        assertEquals("1 200,00 PLN", rows[texts.details().availableFundsTitle().text])
        assertEquals("1 800,00 PLN", rows[texts.details().usedLimitTitle().text])
        assertEquals("3 000,00 PLN", rows[texts.details().maxLimitTitle().text])
        val account = details.filterIsInstance<ListRowCopyableModel>().single()
        // Only the digits are compared, so any separators in the shown number don't affect the
        // check.
        assertEquals("61109000140000001001234567", (account.item as MultiTitleRow).description!!.text.filter { it.isDigit() })
        // The chart URL sits in the third section's second item.
        assertEquals("https://api.local/vk-chart.png", (chart[1] as SpacedImageModel).url)
    }

    @Test
    fun aTerminationIsBadgedWarnedAndLeavesOutWhatTheResponseLacks() {
        // A warning-level alert whose translation key names a termination by the bank.
        val alert = """{"type":"UNKNOWN","level":"WARNING","value":{"key":"termination_by_bank","value":"","type":"TRANSLATE"}}"""
        val screen = screen(""""status":"TERMINATION","alerts":[$alert]""")
        val texts = Translations.VeloKomfortTranslations.activeScreen()
        // There is no chart_url, so the third section is absent.
        assertEquals(2, screen.size)
        val (header, details) = screen
        // The header's trailing text is the termination badge.
        assertEquals(texts.summary().terminationBadge().text, (header[0] as ButtonHeader).trailingText!!.text)
        val warning = (header.filterIsInstance<BorderedTextItem>().single().borderedText as IconStyle.OrangeIcon).text.text
        // The orange box carries the alert's translated text instead of the active info.
        assertTrue(warning.startsWith("Wstrzymaliśmy płatności"))
        // no installment: no amount, date or button; no dates, account or limits
        assertEquals(4, header.size)
        // Only the product and status rows remain, in that order.
        assertEquals(listOf(texts.details().productTitle(), texts.details().statusTitle()).map { it.text },
            details.filterIsInstance<MultiTitleRow>().map { it.title.text })
        assertEquals(3, details.size)
    }

    companion object {
        /**
         * Dispatchers.Unconfined becomes the main dispatcher for the whole class and is reset once
         * all its tests finish.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
