/*
 * Runs FinancePresenter under Robolectric on a real SessionOfferRepository and ApiClient2, with
 * only NetworkApi and DeviceInformation stubbed. The network answers inside request itself: two
 * phantom offers with the given status for the finance phantoms URL, and an empty JSON object for
 * any other URL. Each test builds a presenter, which puts the shared lifecycle on the stack, then
 * polls the phantoms section through await until the offer list appears or changes. Main is
 * Unconfined for the whole class.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.proposals.hub.repository.SessionOfferRepository
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.lists.option.ImageListItem
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Finance tab phantom offers: fetched from the offer API; a PREVIEW section lists them only while the user's switch is on, a VISIBLE one at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FinancePresenterTest {
    private val lifecycle = Lifecycle.create()
    @After fun leaveTheStack() { lifecycle.setStacked(false) }
    private fun presenter(status: String): FinancePresenter {
        // Two offer objects, p1 and p2, joined with commas into the body of the items array.
        val items = listOf("p1", "p2").joinToString(",") { """{"id":"$it","icon":"card","title":"T $it","description":"D","type":"accounts","button_name":"B"}""" }
        val network = object : NetworkApi by stub() {
            override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
                // The callback runs before request returns, so the response arrives synchronously;
                // the returned NO_OP Cancellable has nothing to cancel.
                callback.onSuccess(Response(200, emptyMap(), if (request.url.endsWith("v004/Offer/phantoms/type/FINANCES")) """{"items":[$items],"status":"$status"}""" else "{}"))
            }
        }
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" }, device, network) { emptyList() }
        // The lifecycle is stacked once the presenter exists; leaveTheStack unstacks it after
        // every test.
        return FinancePresenter(lifecycle, SessionOfferRepository(client)).also { lifecycle.setStacked(true) }
    }
    /**
     * Polls read every 10 ms until the condition holds or 3 seconds pass, then returns one more
     * read either way. A timeout does not throw, so the caller's assertion reports the last value.
     */
    private fun <T> await(read: () -> T, until: (T) -> Boolean): T = runBlocking { withTimeoutOrNull(3000) { while (!until(read())) delay(10) }; read() }
    /**
     * Waits for a non-null phantom list, then maps each row to its offer id; the casts expect
     * every row to be an ImageListItem wrapping a PhantomOfferAction.
     */
    private fun FinancePresenter.offerIds(): List<String>? = await({ getPhantoms().current?.phantoms?.current }) { it != null }!!.map { ((it as ImageListItem).id as FinanceAction.PhantomOfferAction).phantom.id }

    @Test
    fun previewOffersAreListedWhileTheUserSwitchIsOn() {
        val presenter = presenter("PREVIEW")
        // With PREVIEW status the list exists but stays empty while the switch is off.
        assertEquals(emptyList<String>(), presenter.offerIds())
        // The section must hold exactly one DescribedCheckboxItem, or single throws.
        val switch = (presenter.getPhantoms().current!!.items.current as List<*>).filterIsInstance<DescribedCheckboxItem>().single().checkbox
        switch.toggle()
        // The nested await re-runs offerIds on each poll until the toggle's effect shows.
        assertEquals(listOf("p1", "p2"), await({ presenter.offerIds() }) { it!!.isNotEmpty() })
        switch.toggle()
        assertEquals(emptyList<String>(), await({ presenter.offerIds() }) { it!!.isEmpty() })
    }

    @Test
    fun visibleOffersAreListedWithoutASwitchAndStay() {
        val presenter = presenter("VISIBLE")
        assertEquals(listOf("p1", "p2"), presenter.offerIds())
        // A fixed 200 ms pause, so any late emission would have landed before the second read.
        runBlocking { delay(200) } // no switch in the section, and no switch emission empties it
        assertEquals(0, (presenter.getPhantoms().current!!.items.current as List<*>).count { it is DescribedCheckboxItem })
        assertEquals(listOf("p1", "p2"), presenter.offerIds())
    }

    companion object {
        /**
         * With Unconfined as Main, coroutines the presenter starts on Main run at once in the
         * caller's thread.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
