/*
 * Presents the add-card step for Google Pay. When the presenter is stacked, it starts a coroutine
 * that sends the tokenized card details to the wallet gateway. Its terms task asks the gateway for
 * a result string and hands it to the shared MobilePaymentAddPresenter to check the token status.
 * If that gateway call fails, it shows a completed-result screen instead. The private extensions
 * at the end rename the gateway and factory calls that are used here.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.googlepay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Base64
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.AuthorizationPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayResponse
import pl.dorlelor.square.app.feature.mobilepayments.PaymentCardRequest
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.AddCardView
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.MobilePaymentAddPresenter
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayGateway
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.awaitCallback

class GooglePayAddPresenter(
	private val response: TokenizeGooglePayResponse,
	private val googlePaySdk: PlatformPayGateway,
	private val presentationFactory: AppPresentationFactory,
	private val getTokenReferenceStatusDelegate: MobilePaymentAddPresenter
) : BasePresentation(), AddCardView {

	/**
	 * The tokenization runs in the scope the screen is stacked with, so it is tied to that scope
	 * rather than to this call.
	 */
	override fun onStack(scope: CoroutineScope) {
		// The base handling runs before the tokenization coroutine is launched.
		super.onStack(scope)

		// Tokenization failures here are only logged
		scope.launch {
			try {
				// Null country code, postal code and locality become empty strings, and a missing
				// issuer becomes Card.Issuer.UNKNOWN. Both displayName and name are filled from
				// nameOnCard.
				awaitCallback { callback ->
					googlePaySdk.tokenizeCard(
						cardDetails = PaymentCardRequest.AndroidPaymentCardRequest(
							displayName = response.nameOnCard,
							lastNumerics = response.lastNumerics,
							paymentMethodInformation = Base64(response.cardInfoInBase64),
							issuerName = response.issuerName ?: Card.Issuer.UNKNOWN,
							address1 = response.address1,
							address2 = response.address2,
							name = response.nameOnCard,
							countryNames = response.countryCode ?: "",
							phoneNumber = response.phoneNumber,
							postalCode = response.postalCode ?: "",
							locality = response.locality ?: "",
							administrativeArea = response.administrativeArea
						),
						callback = callback
					)
				}
			} catch (exception: LibraryException) {
				// Only LibraryException is caught here, so any other exception from the launched
				// coroutine is left to the scope.
				SquareLogger.debug(exception)
			}
		}
	}

	override fun getTerms(): GuardedTask = GuardedTask(function = {
		val res = try {
			// A non-null result of any other type makes this cast throw ClassCastException, which
			// the catch below does not handle.
			awaitCallback { callback -> googlePaySdk.refundPayment(callback) } as String?
		} catch (e: LibraryException) {
			// The failure ends the task early with a Reload result that carries the error, so
			// checkTokenStatus is not reached.
			return@GuardedTask presentationFactory.showResult(
				action = FeatureAction.Reload,
				result = ConfirmationResult.CompletedResult(error = e)
			)
		}
		getTokenReferenceStatusDelegate.checkTokenStatus(res)
	})
}

/** The wallet's card tokenization under the name the presenter calls it by. */
@Suppress("UNCHECKED_CAST")
private fun PlatformPayGateway.tokenizeCard(cardDetails: PaymentCardRequest, callback: Callback2<*>) =
	createMobileRequest(cardDetails, callback as Callback2<Any?>)

/** The completed-operation result screen under the name the presenter calls it by. */
private fun AuthorizationPresentationFactory.showResult(action: FeatureAction, result: ConfirmationResult.CompletedResult) =
	createAuthorizationPresentation(action, result)
