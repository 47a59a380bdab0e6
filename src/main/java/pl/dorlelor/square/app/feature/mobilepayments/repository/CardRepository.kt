/*
 * Implements VirtualCardRepository by turning callback-based PayRequestFactory calls into suspend
 * functions through CoroutineHelpers.awaitCallback, then casting the untyped results. Behaviour
 * branches on whether the factory is a PlatformPayGateway: only a gateway can start or authorize
 * for a specific card. Any other factory can only return a list of ids for issuing, and it reports
 * NOT_SUPPORTED for renewal.
 */
package pl.dorlelor.square.app.feature.mobilepayments.repository

import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.mobilepayments.DefaultCardStatus
import pl.dorlelor.square.app.feature.platform.pay.PayRequestFactory
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayGateway
import pl.dorlelor.square.lib.CoroutineHelpers

internal class CardRepository(private val platformPaySdk: PayRequestFactory) : VirtualCardRepository {

    /**
     * With a gateway, the callback result is cast straight to Boolean. Otherwise the returned ids
     * are searched for cardId; for example, ids a and b with cardId b give true.
     */
    override suspend fun issueCard(cardId: String, clientTemporaryAddress: Card.Issuer): Boolean {
        return if (platformPaySdk is PlatformPayGateway) {
            CoroutineHelpers.awaitCallback<Any?> { callback ->
                platformPaySdk.startPayment(cardId, clientTemporaryAddress, callback)
            } as Boolean
        } else {
            (CoroutineHelpers.awaitCallback<Any?> { callback ->
                platformPaySdk.createPayRequest(callback)
            } as List<*>)
                .firstOrNull { tokenizationId -> tokenizationId == cardId } != null // false if the card id is not among the returned ids, true otherwise
        }
    }

    /**
     * runCatching turns any exception from the call or from the Boolean cast into a failed Result
     * instead of letting it propagate.
     */
    override suspend fun getCards(): Result<Boolean> = runCatching {
        CoroutineHelpers.awaitCallback<Any?> { callback ->
            platformPaySdk.createRefundRequest(callback)
        } as Boolean
    }

    /**
     * Only a gateway can authorize a renewal, and its callback result is cast to
     * DefaultCardStatus.
     */
    override suspend fun renewCard(cardId: String, clientTemporaryAddress: Card.Issuer): DefaultCardStatus {
        return if (platformPaySdk is PlatformPayGateway) {
            CoroutineHelpers.awaitCallback<Any?> { callback ->
                platformPaySdk.authorizePayment(cardId, clientTemporaryAddress, callback)
            } as DefaultCardStatus
        } else {
            // Any other factory is answered without calling the SDK at all.
            DefaultCardStatus.NOT_SUPPORTED
        }
    }

}
