/*
 * Builds BlockadesPresenter over the real repository and ApiClient2, with a fake NetworkApi that
 * records each URL and always answers with the same two holds on different days. getTask resolves
 * to a HeaderState titled by the product and holding the holds grouped into day sections, newest
 * day first. The query parameter depends on the kind of product passed in. A plain TitledValue is
 * asked for by id_product with its code, while a Card is asked for by id_card with its id. A fresh
 * presenter is built for each request, as the app's factory does.
 */
package pl.dorlelor.square.app.feature.history.presentation.blockades

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.TitledValue
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepositoryImpl
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.blockades.TransactionBlockadesUseCase
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Blockades (pending holds) of an account or a card (BlockadesPresenter as AppComponent.createBlockadesPresentation builds it): asked by product or by card, listed by day under the product's name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockadesPresenterTest {
    /**
     * Full request URLs including the query, so the parameter name and value can be compared
     * exactly.
     */
    private val asked = mutableListOf<String>()
    /**
     * JSON for one hold with BLOCKADE status; only id and date vary.
     */
    private fun hold(id: String, date: String) = """{"id":"$id","date":"$date","title":"Sklep $id","amount":{"amount":"-40.00","currency":"PLN"},"side":"DEBIT",""" +
        """"status":"BLOCKADE","category":"CARD_OPERATION","amount_pln":{"amount":"-40.00","currency":"PLN"},"operation_type":"POS_PURCHASE","id_product":"acc1"}"""
    private val network = object : NetworkApi by stub() {
        override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            asked += request.url
            // Every request gets the same body: b1 on the earlier day, b2 on the later.
            callback.onSuccess(Response(200, emptyMap(), """{"list":[${hold("b1", "2026-03-01")},${hold("b2", "2026-03-02")}]}"""))
        }
    }
    /**
     * The base URL set here is the prefix of the URLs asserted below.
     */
    private val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" },
        object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }, network) { emptyList() }
    /**
     * Pins today's date for anything the presenter derives from the current day.
     */
    private val clock = object : DateTimeProvider by stub() { override fun getDate() = LocalDate(2026, 3, 2) }

    // as AppComponent.createBlockadesPresentation builds it
    private fun headerFor(product: TitledValue) = runBlocking {
        // Builds a fresh presenter with a stub first dependency and waits for its task, at most
        // five seconds; the cast fails if the task does not end in a HeaderState.
        withTimeout(5000) { BlockadesPresenter(stub(), TransactionBlockadesUseCase(TransactionHistoryRepositoryImpl(client)), product, clock).getTask().runSuspending() }
    } as HeaderState

    @Test
    fun anAccountsBlockadesAreAskedByProductAndListedByDayUnderItsName() {
        // A bare TitledValue whose code is the product id used in the query.
        val header = headerFor(object : TitledValue { override val title = "Konto osobiste"; override val code = "acc1" })

        // Exactly one request is made, keyed by the product code.
        assertEquals(listOf("https://api.local/v004/Transfers/blockades?id_product=acc1"), asked)
        assertEquals("Konto osobiste", header.title.text)
        val sections = header.sections.map { it as TransactionListModel.ListSection }
        // b2 came second in the response but has the later day, so its section is first; each day
        // holds one hold.
        assertEquals(listOf(listOf("b2"), listOf("b1")), sections.map { s -> s.transactions.map { (it.id as Transaction.HistoryItem).id } })
        // The status string from the JSON arrives as the BLOCKADE enum value.
        assertEquals(TransactionStatus.BLOCKADE, sections[0].transactions.single().transactionStatus)
    }

    @Test
    fun aCardsBlockadesAreAskedByCardUnderTheCardsName() {
        // Every limit is zero; the limit values play no part in the request or the header.
        val pln = Money.ofStrings("0", "PLN")
        val card = Card.CreditCard(status = Card.Status.ACTIVE, id = "c7", name = "Karta kredytowa", issuer = Card.Issuer.VISA, cardNumber = "**** 7777",
            imagePath = "", limits = CardLimits(pln, pln, pln, pln, pln, pln), permittedOperations = PermittedOperations.empty)
        val header = headerFor(card)

        // A Card switches the query to id_card with the card's id.
        assertEquals(listOf("https://api.local/v004/Transfers/blockades?id_card=c7"), asked)
        // The header title is the card's name.
        assertEquals("Karta kredytowa", header.title.text)
    }

    companion object {
        /**
         * Installed once for the class and reset afterwards, so presenter work on the main
         * dispatcher runs inline.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
