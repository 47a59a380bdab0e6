/*
 * Turns pay-by-link authorization responses into ProcessResultModel outcomes for the authorization
 * page. mapResponse only ever builds error results. A details response gets a failure reason
 * chosen from its error code. A reject response, an accept response or anything else gets the
 * generic reason. mapAcceptResponse builds the success result, with the amount label taken from
 * the operation rather than from the response. Every result carries one quick-payment destination,
 * resolved from the response's redirect URI where there is one.
 */
package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectResponse
import pl.dorlelor.square.app.feature.quickpayments.QuickPaymentsDestinations
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.PayByLinkTranslations.authorizationPage

object PayByLinkAuthorizationMapper {

    /**
     * Generic failure result with the details-failure title and the generic reason. The default
     * null redirectUri is still passed to resolveQuickPayment, so a destination is always present.
     */
    private fun createAuthorization(redirectUri: String? = null): ProcessResultModel =
        ProcessResultModel.create(
            ProcessResultModel.ProcessResultType.ProcessResultError,
            authorizationPage.failures.detailsFailure,
            listOf(authorizationPage.failures.failureReasons.generic),
            destinations = listOf(QuickPaymentsDestinations.resolveQuickPayment(redirectUri))
        )

    private fun resolveDetailsStatus(response: PayByLinkDetailsResponse): RichText {
        // The error code is converted to Int and compared with the known codes. A null code, or
        // any code other than the two below, gives the generic reason. For example, a code equal
        // to TRANSACTION_LIMIT_EXCEEDED.code gives limitExceeded.
        return when (response.errorCode?.toInt()) {
            ErrorResponse.ErrorCode.INSUFFICIENT_FUNDS_ON_ALL_ACCOUNTS.code ->
                authorizationPage.failures.failureReasons.insufficientFunds

            ErrorResponse.ErrorCode.TRANSACTION_LIMIT_EXCEEDED.code ->
                authorizationPage.failures.failureReasons.limitExceeded

            else ->
                authorizationPage.failures.failureReasons.generic
        }
    }

    /**
     * Accepts Any? so any response can be passed in. A null model, or one of an unlisted type,
     * falls to the last branch and gets a generic failure with a destination resolved from null.
     */
    fun mapResponse(model: Any?): ProcessResultModel =
        when {
            model is PayByLinkDetailsResponse -> {
                ProcessResultModel.create(
                    ProcessResultModel.ProcessResultType.ProcessResultError,
                    authorizationPage.failures.detailsFailure,
                    listOf(resolveDetailsStatus(model)),
                    destinations = listOf(QuickPaymentsDestinations.resolveQuickPayment(model.redirectUri)),
                )
            }

            model is PayByLinkRejectResponse -> createAuthorization(model.redirectUri)
            model is PayByLinkAcceptResponse -> createAuthorization(model.redirectURI)
            else -> createAuthorization()
        }

    fun mapAcceptResponse(
        operationType: FeatureAction.PayByLink.AcceptPayment,
        model: Any
    ): ProcessResultModel {
        // A cast used as a statement: it throws ClassCastException for any other type and
        // otherwise smart-casts model for the redirectURI read below.
        model as PayByLinkAcceptResponse
        // Throws IllegalArgumentException if the payment or its amount is null, so no success
        // result is built without an amount label.
        val amount = requireNotNull(operationType.details.payment?.amount)

        // Success results carry an empty reason list, unlike the failure results above.
        return ProcessResultModel.create(
            ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            authorizationPage.paymentAccepted(
                MoneyOptionsMapper.toLabel(amount)
            ),
            emptyList(),
            destinations = listOf(QuickPaymentsDestinations.resolveQuickPayment(model.redirectURI))
        )
    }
}
