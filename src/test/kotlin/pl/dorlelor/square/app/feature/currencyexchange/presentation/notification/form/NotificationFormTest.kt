package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.NotificationMethod
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeApi
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ShownScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.eurRate
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrentRateUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RegisterNotificationUseCase

/** Currency exchange rate notification form (as NotificationFormViewModel builds it): the amount filled from the typed side and the expected rate register the notification until its expiry date; without an expiry date nothing is registered. */
class NotificationFormTest {
    private val screen = ShownScreen()
    @After fun leave() = screen.close()
    private fun form(api: ExchangeApi) =
        NotificationForm(screen.lifecycle, null, api.skeleton(), CurrentRateUseCase(api), RegisterNotificationUseCase(api), stub()).also { screen.show() }
    private fun NotificationForm.fill() { validity().sellAmount.setText("400"); validity().expectedRate.setText("4.05") }

    @Test
    fun theFilledAmountAndRateRegisterTheNotification() = runBlocking {
        val api = ExchangeApi()
        form(api).apply { fill(); runCatching { submit() } }
        assertEquals(RegisterNotificationRequest(Money.ofStrings("100", "EUR"), ExchangeDirection.BUY, Amount.parse("4.0500"), LocalDate(2026, 5, 4),
            listOf(NotificationMethod.NOTIFICATION_PUSH)).toString(), api.registered.single().toString())
    }

    @Test
    fun withoutAnExpiryDateNothingIsRegistered() = runBlocking {
        val api = ExchangeApi(eurRate(expiry = null))
        val form = form(api).apply { fill() }
        assertTrue(runCatching { form.submit() }.exceptionOrNull() is PresentationException)
        assertEquals(0, api.registered.size)
    }
}
