/*
 * Runs ChangeLimitsPresenter against a real CardRepositoryImpl over a client that records every
 * request. The test types two amounts into the router's inputs, runs the state task, and compares
 * the single request's URL and the start of its body. The expected body shows each amount with two
 * decimals in the currency of the matching limit on the card. Limits that were not edited are left
 * out of the body.
 */
package pl.dorlelor.square.app.feature.card.presentation.changelimits

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.recordingClient
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.card.repository.CardRepositoryImpl
import pl.dorlelor.square.app.feature.card.usecase.CardsUpdateUseCase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Request

/** Card limits change: each entered amount is sent under its own limit, in that limit's currency (here ATM in EUR, card payments in PLN). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangeLimitsPresenterTest {
    private val sent = mutableListOf<Request>()
    /**
     * Every request the repository makes lands in sent, so sent.single() also proves that exactly
     * one request was made.
     */
    private val client = recordingClient(sent)

    private fun eur(amount: String) = Money.ofStrings(amount, "EUR")
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * The card's limits mix EUR and PLN, so the body shows which currency each sent limit takes.
     */
    private val card = Card.CreditCard(
        status = Card.Status.ACTIVE, id = "c7", name = "Karta", issuer = Card.Issuer.VISA, cardNumber = "**** 7777", imagePath = "",
        permittedOperations = PermittedOperations.empty, limits = CardLimits(eur("500"), pln("1000"), eur("10"), eur("2000"), pln("10"), pln("9000")),
    )

    @Test
    fun enteredAmountsAreSentUnderTheirOwnLimits() {
        // The results lambda ignores both of its arguments. The update use case gets the real
        // repository and a stub for its second dependency.
        val presenter = ChangeLimitsPresenter(card, { _, _ -> RecordingResults().mapper() }, CardsUpdateUseCase(CardRepositoryImpl(client), stub()))
        // Whole numbers are typed in, and they are expected in the body as "3000.00" and "150.00".
        presenter.router.cardPaymentsInput.input.setText("3000")
        presenter.router.atmWithdrawalsInput.input.setText("150")
        // Running the state task sends the update.
        runBlocking { presenter.state.runSuspending() }
        val request = sent.single()
        assertEquals("https://api.local/v004/Cards/edit/id/c7", request.url)
        // ATM withdrawals come before card payments in the body even though card payments were
        // typed first. Only the part before additional_data is compared.
        assertEquals(
            """{"operation":"LIMITS","limits":{"atm_withdrawals":{"amount":"150.00","currency":"EUR"},"card_payments":{"amount":"3000.00","currency":"PLN"}}""",
            request.body!!.substringBefore(""","additional_data""""),
        )
    }

    companion object {
        /**
         * Dispatchers.Main is swapped for Unconfined once for the class and restored after it.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
