/*
 * Tests ServicesSectionsMapper on a skeleton loaded through the real ServicesRepositoryImpl and
 * ApiClient2, with the network stubbed to answer synchronously. The main dispatcher is set to
 * unconfined for the whole class. The test feeds a first column that holds an unknown entry and
 * sections lacking a permission or data. It then checks which section classes remain and in what
 * order, the options of the first and third sections, and the list title.
 */
package pl.dorlelor.square.app.feature.services.presentation.mapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.services.ServicesRepositoryImpl
import pl.dorlelor.square.app.feature.services.ServicesSkeleton
import pl.dorlelor.square.app.feature.services.presentation.ServicesAction
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Services tab: the services skeleton's first column gives the tab's sections in its order, leaving out those the user has no product or permission for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServicesSectionsMapperTest {
    // the network's answer is taken on the main dispatcher

    /** The services skeleton as the API answers it. */
    private fun skeleton(body: String): ServicesSkeleton = runBlocking {
        // Every request succeeds at once with status 200. Only the skeleton path gets the given
        // body; any other URL gets an empty JSON object.
        val network = object : NetworkApi by stub() {
            override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
                callback.onSuccess(Response(200, emptyMap(), if (request.url.endsWith("v004/Skeleton/services")) body else "{}"))
            }
        }
        // Only the platform and the root check are answered; the other device members come from
        // stub().
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        // loadServices runs inside runBlocking, so the skeleton is decoded before this function
        // returns.
        ServicesRepositoryImpl(ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" }, device, network) { emptyList() }).loadServices()
    }

    /**
     * Only StatefulListItem ids are kept; other item kinds in the list are dropped.
     */
    private fun ItemList.actions() = (items.current as List<*>).filterIsInstance<StatefulListItem>().map { it.id }

    @Test
    fun theFirstColumnGivesTheSectionsInItsOrder() {
        // Of the seven first-column keys, four are expected to give sections. The unknown key,
        // loyaltyprogram without its permission and insurances with null data yield none.
        val data = skeleton("""{"first_column":["blik","unknown","vas_cards","loyaltyprogram","insurances","b2_currency_exchange","getin_code"],
            "mobile_payments":[],"benefit_program":null,"vas_transport":null,"permitted_operations":["BLIK_ACTIVE"],"insurances":null,"eid_settings":null}""")
        // BLIK is passed as the chosen section, and the title check below relies on it.
        val list = ServicesSectionsMapper(ServicesSkeleton.Section.BLIK, false, emptyList(), data, null, stub(), null, stub()).build()

        // no loyalty permission and no insurances: those sections are left out, as is the unknown one
        assertEquals(listOf(ServicesList.DetailsSection::class, ServicesList.GiftCardsSection::class, ServicesList.CurrencyExchangeSection::class, ServicesList.GenerateCodeSection::class),
            list.items.map { it::class })
        // an active BLIK lists its payments, limits and settings
        assertEquals(listOf(ServicesAction.Blik.BlikHistory, ServicesAction.Blik.BlikWallet, ServicesAction.Blik.BlikDashboard), (list.items[0] as ItemList).actions())
        // Index 2 is the currency exchange section, by the order asserted above; its single option
        // is Wallet.
        assertEquals(listOf(ServicesAction.Wallet), (list.items[2] as ItemList).actions())
        // With BLIK chosen, the list title is the key "blik".
        assertEquals("blik", list.title)
    }

    companion object {
        /**
         * Runs once before the class's tests, so work sent to the main dispatcher runs inline with
         * no looper.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        /**
         * Restores the main dispatcher after the class so later test classes are not affected.
         */
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
