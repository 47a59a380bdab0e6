/*
 * Drives a credit card repayment from its summary to the result screen over a fake backend and
 * checks the outgoing request and the screen chosen. hub() builds an AppComponent whose requests
 * are recorded in sent and answered in place. The repayment endpoint's answer carries
 * requiredAction, and every other endpoint answers an empty object. repay() builds the summary,
 * confirms it, runs the authorization result under a timeout and returns the result model. Each
 * test sets requiredAction before calling repay() to choose the outcome.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** Credit card repayment, the summary's confirm (CreditCardRepaymentPresenter as AppComponent.createCardRepaymentSummary builds it): the amount goes out from the chosen account, and the bank's answer picks the success or retry screen. */
@RunWith(RobolectricTestRunner::class)
class CreditCardRepaymentPresenterTest {

    /**
     * Every request the hub makes, in order; tests pick out the repayment call by its URL.
     */
    private val sent = mutableListOf<Request>()
    /**
     * Echoed as required_action in the repayment answer; JUnit makes a new test instance for each
     * test, so a change in one test does not carry into the next.
     */
    private var requiredAction = "SCREEN_SUCCESS_DEFAULT"
    /**
     * The paying account; its number must appear as repayment_account in the request body.
     */
    private val account = AccountNumber("PL", "61109000140000001001234567")
    /**
     * Has no card but carries a contract number, and its id ends the repayment URL.
     */
    private val contract = CreditCardContract(id = "cc1", name = "Karta kredytowa", accountNumber = AccountNumber("PL", "27109010140000071219812875"),
        availableBalance = Money.ofStrings("500.00", "PLN"), contractNumber = "UM/1/2026")

    /**
     * Each repay() call gets a fresh hub; the answer's amount is fixed at 150.00 PLN whatever the
     * request sends.
     */
    private fun hub(): AppComponent = sessionHub({ request ->
        sent += request
        Response(200, emptyMap(), if ("CreditCards/repayment" in request.url)
            """{"permitted_operations":[],"required_action":"$requiredAction","amount":{"amount":"150.00","currency":"PLN"}}""" else "{}")
    })

    /** A one-off repayment of 150 PLN ("any amount") from the personal account, confirmed on its summary; returns the result screen. */
    private fun repay(): ProcessResultModel {
        // The ANY_AMOUNT option with an amount parsed from "150", which the request body must
        // carry as 150.00 PLN.
        val model = RepaymentSummaryModel(BaseProduct(id = "acc1", productName = "Konto", accountNumber = account, availableBalance = Money.ofStrings("900.00", "PLN")),
            null, CreditCardRepaymentOption(RepaymentOption.ANY_AMOUNT), contract, with(Amount) { "150".parseAmount() }, false)
        // Confirming must yield ShowAuthorizationResult; the cast fails the test otherwise.
        val proceed = hub().createCardRepaymentSummary(model).createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult
        // Runs the authorization and its request on the test thread, bounded at five seconds so a
        // stuck call fails the test instead of hanging it.
        val result = runBlocking { withTimeout(5000) { proceed.authorizationResult.runSuspending() } } as PresentationResult.SummaryResult
        return (result.presentation as ProcessResultPresenter).resultModel
    }

    @Test
    fun theAmountIsPaidFromTheChosenAccountAndAnExecutedRepaymentShowsItsSuccess() {
        val screen = repay()

        val request = sent.single { "CreditCards/repayment" in it.url }
        // The configured API base is stripped so only the versioned path ending in the contract id
        // is compared.
        assertEquals("v004/CreditCards/repayment/id/cc1", request.url.removePrefix(AppState.configuration.communication.apiUrl))
        // Only the body up to the additional_data key is compared, so whatever follows that key
        // does not affect the test.
        assertEquals("""{"repayment_account":"61109000140000001001234567","option":{"option":"ANY_AMOUNT","amount":{"amount":"150.00","currency":"PLN"}},"automatic_repayment":false""",
            request.body!!.substringBefore(""","additional_data""""))
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, screen.result)
        // the contract has no card: the screen names the contract
        assertEquals(Translations.CardTranslations.repaymentTransfer().result().contractTitle("UM/1/2026").text, screen.message.text)
    }

    @Test
    fun aRepaymentTheBankRejectsOffersTheRetry() {
        // The backend now answers with a rejection, which must map to the error result and the
        // general process-error message.
        requiredAction = "SCREEN_REJECTED_DEFAULT"
        val screen = repay()

        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultError, screen.result)
        assertEquals(Translations.AuthorizationTranslations.processError().message().text, screen.message.text)
    }

    // Set once for the class: a result's task of one test may still reach the main dispatcher from its worker thread
    // while the next test starts, and setting it then is refused as a concurrent use.
    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
