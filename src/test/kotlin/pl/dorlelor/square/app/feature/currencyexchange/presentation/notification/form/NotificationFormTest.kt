/*
 * Drives NotificationForm on a shown screen against the fake ExchangeApi. Its rate requests
 * convert any non-EUR amount at 0.25, and its registrations are recorded and then fail with an
 * IOException. Each test builds the form, lets the collectors started by show fetch the rate, then
 * submits and reads back the request handed on, since submit itself ends in an exception. A new
 * notification goes through RegisterNotificationUseCase and an edited one through the update use
 * case passed last. The expiry date comes from the skeleton rate's minExpiryDate.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeStatus
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.NotificationMethod
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeType
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeApi
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ShownScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.eurRate
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrentRateUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RegisterNotificationUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.UpdateNotificationParams

/** Currency exchange rate notification form (as NotificationFormViewModel builds it): the amount filled from the typed side and the expected rate register the notification until its expiry date; an edited one keeps its own methods; without an expiry date nothing is registered. */
class NotificationFormTest {
    private val screen = ShownScreen()
    /**
     * Closing deactivates the shared scope, so no collector outlives the test.
     */
    @After fun leave() = screen.close()
    /**
     * The form gets no edited item, a skeleton without accounts and a stubbed update use case;
     * show runs after construction so the form's collectors start.
     */
    private fun form(api: ExchangeApi) =
        NotificationForm(screen.lifecycle, null, api.skeleton(), CurrentRateUseCase(api), RegisterNotificationUseCase(api), stub()).also { screen.show() }
    /**
     * 400 is typed on the sell side, and the fake quote turns it into 100 EUR at 4 PLN per EUR.
     */
    private fun NotificationForm.fill() { validity().sellAmount.setText("400"); validity().expectedRate.setText("4.05") }

    @Test
    fun theFilledAmountAndRateRegisterTheNotification() = runBlocking {
        val api = ExchangeApi()
        // The fake registration throws, so runCatching lets the test go on to read the recorded
        // request.
        form(api).apply { fill(); runCatching { submit() } }
        // 400 × 0.25 gives 100 EUR. The rate 4.05 is padded to four decimals, the expiry is
        // eurRate's 4 May 2026, and a new notification gets push as its only method. Both sides
        // are compared through toString.
        assertEquals(RegisterNotificationRequest(Money.ofStrings("100", "EUR"), ExchangeDirection.BUY, Amount.parse("4.0500"), LocalDate(2026, 5, 4),
            listOf(NotificationMethod.NOTIFICATION_PUSH)).toString(), api.registered.single().toString())
    }

    @Test
    fun anEditedNotificationKeepsItsOwnMethods() = runBlocking {
        val api = ExchangeApi()
        val updated = mutableListOf<UpdateNotificationParams>()
        // An existing EUR notification at 4.05, expiring 4 May 2026 and sent by e-mail only.
        val byEmail = TransactionExchangeNotifications.Item(ExchangeDirection.BUY, "n-1", Money.ofStrings("100", "EUR"), Money.ofStrings("405", "PLN"),
            "n-1", TransactionExchangeType.NOTIFICATION, CurrencyExchangeStatus.WAITING, LocalDateTime(2026, 4, 1, 9, 0), Amount.parse("4.05"),
            LocalDateTime(2026, 5, 4, 0, 0), listOf(NotificationMethod.NOTIFICATION_EMAIL))
        // The update use case records its params and then fails, so the test can read what the
        // edit would send.
        val form = NotificationForm(screen.lifecycle, byEmail, api.skeleton(), CurrentRateUseCase(api), RegisterNotificationUseCase(api),
            object : ParamSuspendUseCase<UpdateNotificationParams, RegisterNotificationResponse> {
                override suspend fun execute(params: UpdateNotificationParams): RegisterNotificationResponse { updated += params; error("offline") }
            }).also { screen.show() }
        // The form is submitted without filling, so the amount, rate and date come from the edited
        // item.
        runCatching { form.submit() }
        // The edit keeps e-mail rather than the push method a new notification gets.
        assertEquals(RegisterNotificationRequest(Money.ofStrings("100", "EUR"), ExchangeDirection.BUY, Amount.parse("4.0500"), LocalDate(2026, 5, 4),
            listOf(NotificationMethod.NOTIFICATION_EMAIL)).toString(), updated.single().model.toString())
    }

    @Test
    fun withoutAnExpiryDateNothingIsRegistered() = runBlocking {
        // A rate with no minExpiryDate leaves the form with no date to send.
        val api = ExchangeApi(eurRate(expiry = null))
        val form = form(api).apply { fill() }
        // Submit refuses with a PresentationException, and nothing reaches the API.
        assertTrue(runCatching { form.submit() }.exceptionOrNull() is PresentationException)
        assertEquals(0, api.registered.size)
    }
}
