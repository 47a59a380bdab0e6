/*
 * Checks how PayByLinkAuthorizationMapper turns pay-by-link responses into a result model. The
 * reason list is picked by the details error code, and the single destination button either opens
 * the shop's return address or logs out. On acceptance, the success message names the accepted
 * amount. Helpers build a details response from an error code and a redirect, read the reason
 * texts from the model's info items, and read the action behind its one destination button. Each
 * case calls mapResponse or mapAcceptResponse directly and compares translation texts, so no
 * network or presenter is involved.
 */
package pl.dorlelor.square.app.feature.paybylink

import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkPaymentResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectResponse
import pl.dorlelor.square.lib.translations.Translations.PayByLinkTranslations.authorizationPage

/** Pay-by-link result: the failure reason by error code, the shop's return address (else log out), the accepted amount. */
class PayByLinkAuthorizationMapperTest {

    /**
     * The numeric error code is passed as its string form, as the details response carries it;
     * null means no error code at all.
     */
    private fun details(code: Int?, redirect: String?, payment: PayByLinkPaymentResponse? = null) =
        PayByLinkDetailsResponse(id = "p1", payment = payment, totalTimeToAccept = 300, errorCode = code?.toString(), redirectURI = redirect)
    /**
     * Casts each info item to a text item, so a model with any other kind of info item fails the
     * test here.
     */
    private fun ProcessResultModel.reasons() = info.map { (it as ProcessResultTextItem).value.text }
    /**
     * single() fails unless the model has exactly one destination button.
     */
    private fun ProcessResultModel.target() = (destinationButtons.single().destination as ProcessResultEntityDestination).action

    @Test
    fun failureReasonAndReturnAddress() {
        val reasons = authorizationPage.failures.failureReasons
        // An insufficient-funds code with a redirect should give the details failure message, the
        // insufficient-funds reason and a button opening that redirect.
        val funds = PayByLinkAuthorizationMapper.mapResponse(details(ErrorCode.INSUFFICIENT_FUNDS_ON_ALL_ACCOUNTS.code, "https://sklep.example/ok"))
        assertEquals(ProcessResultType.ProcessResultError, funds.result)
        assertEquals(authorizationPage.failures.detailsFailure.text, funds.message.text)
        assertEquals(listOf(reasons.insufficientFunds.text), funds.reasons())
        assertEquals("https://sklep.example/ok", (funds.target() as AuthorizationAction2.OpenWebsite).url)
        val limit = PayByLinkAuthorizationMapper.mapResponse(details(ErrorCode.TRANSACTION_LIMIT_EXCEEDED.code, null))
        assertEquals(listOf(reasons.limitExceeded.text), limit.reasons())
        assertEquals(AuthorizationAction2.Logout, limit.target()) // no address to return to
        // Both a missing code and a code with no reason of its own fall back to the generic
        // reason.
        for (other in listOf(details(null, null), details(ErrorCode.DEFINED_RECIPIENT_ALREADY_EXISTS.code, null))) {
            assertEquals(listOf(reasons.generic.text), PayByLinkAuthorizationMapper.mapResponse(other).reasons())
        }
        // A rejection carries only a redirect, and it is shown with the generic reason.
        val rejected = PayByLinkAuthorizationMapper.mapResponse(PayByLinkRejectResponse("https://sklep.example/back"))
        assertEquals(listOf(reasons.generic.text), rejected.reasons())
        assertEquals("https://sklep.example/back", (rejected.target() as AuthorizationAction2.OpenWebsite).url)
        // A null response still gives one button, and it logs out.
        assertEquals(AuthorizationAction2.Logout, PayByLinkAuthorizationMapper.mapResponse(null).target())

        val payment = PayByLinkPaymentResponse(transactionDate = Instant.parse("2027-01-04T10:00:00Z"), amount = Money.ofStrings("49.99", "PLN"),
            title = "Zamówienie 1", recipientName = "Sklep", recipientAddress = "Warszawa", remitterName = "Jan", remitterAddress = "Łódź",
            nrb = AccountNumber(null, "1"), commission = null)
        // The accept result takes its amount from the payment inside the accept action's details
        // and its return address from the accept response.
        val accepted = PayByLinkAuthorizationMapper.mapAcceptResponse(FeatureAction.PayByLink.AcceptPayment(details(null, null, payment)),
            PayByLinkAcceptResponse("https://sklep.example/paid"))
        assertEquals(ProcessResultType.ProcessResultSuccess, accepted.result)
        // The expected message is built with the same money label formatter, so the exact amount
        // formatting does not matter to the test.
        assertEquals(authorizationPage.paymentAccepted(MoneyOptionsMapper.toLabel(Money.ofStrings("49.99", "PLN"))).text, accepted.message.text)
        assertEquals("https://sklep.example/paid", (accepted.target() as AuthorizationAction2.OpenWebsite).url)
    }
}
