/*
 * Checks that CurrencyOrderForm tests the expected rate against the bounds of the rate fetched for
 * the typed amount. It uses the fake ExchangeApi, whose every quote carries bounds of 3.9 to 4.1
 * and whose registrations are recorded before they fail. The form is built once over a skeleton
 * with a 200 EUR account and a 1000 PLN account, and is shown so that its collectors start.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeApi
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ShownScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.exchangeAccount
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrentRateUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RegisterOrderUseCase

/** Currency exchange order form (as CurrencyOrderViewModel builds it): the expected rate must lie within the custom rate bounds of the rate the typed amount fetched. */
class CurrencyOrderFormTest {
    private val api = ExchangeApi()
    private val screen = ShownScreen()
    @After fun leave() = screen.close()
    private val form = CurrencyOrderForm(screen.lifecycle, null, api.skeleton(exchangeAccount("1", "200", "EUR"), exchangeAccount("2", "1000", "PLN")),
        CurrentRateUseCase(api), RegisterOrderUseCase(api), stub()).also { screen.show() }

    @Test
    fun anExpectedRateOutsideTheCurrentBoundsIsRefusedAndOneWithinThemIsOrdered() = runBlocking {
        // Typing 100 fetches a rate for 100 EUR, and the bounds come with it.
        form.state.buyAmount.setText("100")
        // 4.2 lies above the 4.1 maximum, and 3.8 lies below the 3.9 minimum.
        for (outside in listOf("4.2", "3.8")) {
            form.state.expectedRate.setText(outside)
            assertTrue(runCatching { form.register() }.exceptionOrNull() is PresentationException)
            // The refusal also leaves an error on the rate field.
            assertNotNull(form.state.expectedRate.domainError.current)
        }
        assertEquals(0, api.registered.size)

        form.state.expectedRate.setText("4.05")
        // Within the bounds the order is recorded, and the fake's IOException is then caught.
        runCatching { form.register() }
        val order = api.registered.single() as RegisterOrderRequest
        // 4.05 is sent as 4.0500, the volume is the typed 100 EUR, and the expiry is eurRate's 4
        // May 2026.
        assertEquals(listOf("4.0500", Money.ofStrings("100", "EUR"), LocalDate(2026, 5, 4)), listOf(order.expectedExchangeRate.toString(), order.volume, order.expiryDate))
    }
}
