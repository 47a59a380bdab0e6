package pl.dorlelor.square.app.feature.card.presentation.repayment

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** Credit card repayment, the summary's confirm (CreditCardRepaymentPresenter as AppComponent.createCardRepaymentSummary builds it): the amount goes out from the chosen account, and the bank's answer picks the success or retry screen. */
@RunWith(RobolectricTestRunner::class)
class CreditCardRepaymentPresenterTest {
    @Before fun mainDispatcher() = Dispatchers.setMain(Dispatchers.Unconfined)
    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    private val sent = mutableListOf<Request>()
    private var requiredAction = "SCREEN_SUCCESS_DEFAULT"
    private val account = AccountNumber("PL", "61109000140000001001234567")
    private val contract = CreditCardContract(id = "cc1", name = "Karta kredytowa", accountNumber = AccountNumber("PL", "27109010140000071219812875"),
        availableBalance = Money.ofStrings("500.00", "PLN"), contractNumber = "UM/1/2026")

    private fun hub(): AppComponent {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        val network = object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            sent += request
            callback.onSuccess(Response(200, emptyMap(), if ("CreditCards/repayment" in request.url)
                """{"permitted_operations":[],"required_action":"$requiredAction","amount":{"amount":"150.00","currency":"PLN"}}""" else "{}"))
        } }
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        val client = ApiClient2(AppState.configuration, device, network) { emptyList() }
        val user = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
            _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)), requiredActions = emptyList())
        val scope = AppScope2(Session(SessionCreateResponse(accessToken = "t", defaultContextHash = "h", sessionDuration = 300,
            sessionInactivityInterval = 30, sessionExpirationWarning = 120), user, client), AppScope(AppState.systemDependencies, AppState.configuration))
        return AppComponent(scope.appPresentationFactory, scope.activityContext, scope.sessionDependencies, scope.coreRepositories,
            scope.processAuthorizationScopeFactory, scope, context = scope.userContext, developerMode = false,
            globalNotificationHandler = GlobalNotificationHandler(), externalServiceUrlRepository = scope.coreRepositories.externalRepository)
    }

    /** A one-off repayment of 150 PLN ("any amount") from the personal account, confirmed on its summary; returns the result screen. */
    private fun repay(): ProcessResultModel {
        val model = RepaymentSummaryModel(BaseProduct(id = "acc1", productName = "Konto", accountNumber = account, availableBalance = Money.ofStrings("900.00", "PLN")),
            null, CreditCardRepaymentOption(RepaymentOption.ANY_AMOUNT), contract, with(Amount) { "150".parseAmount() }, false)
        val proceed = hub().createCardRepaymentSummary(model).createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult
        val result = runBlocking { withTimeout(5000) { proceed.authorizationResult.runSuspending() } } as PresentationResult.SummaryResult
        return (result.presentation as ProcessResultPresenter).resultModel
    }

    @Test
    fun theAmountIsPaidFromTheChosenAccountAndAnExecutedRepaymentShowsItsSuccess() {
        val screen = repay()

        val request = sent.single { "CreditCards/repayment" in it.url }
        assertEquals("v004/CreditCards/repayment/id/cc1", request.url.removePrefix(AppState.configuration.communication.apiUrl))
        assertEquals("""{"repayment_account":"61109000140000001001234567","option":{"option":"ANY_AMOUNT","amount":{"amount":"150.00","currency":"PLN"}},"automatic_repayment":false""",
            request.body!!.substringBefore(""","additional_data""""))
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, screen.result)
        // the contract has no card: the screen names the contract
        assertEquals(Translations.CardTranslations.repaymentTransfer().result().contractTitle("UM/1/2026").text, screen.message.text)
    }

    @Test
    fun aRepaymentTheBankRejectsOffersTheRetry() {
        requiredAction = "SCREEN_REJECTED_DEFAULT"
        val screen = repay()

        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultError, screen.result)
        assertEquals(Translations.AuthorizationTranslations.processError().message().text, screen.message.text)
    }
}
