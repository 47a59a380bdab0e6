package pl.dorlelor.square.app.feature.platform.pay

import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable

/**
 * Also a PayRequestFactory, so one object both builds requests and drives payments.
 */
interface PlatformPayGateway : PayRequestFactory {
    fun startPayment(cardId: String, issuer: Card.Issuer, callback: Callback2<Any?>): Cancellable

    fun startRecurringPayment(cardId: String, issuer: Card.Issuer, callback: Callback2<Any?>): Cancellable

    /**
     * Unlike the start calls, this returns no Cancellable and is keyed by card id and issuer.
     */
    fun cancelPayment(cardId: String, issuer: Card.Issuer)

    fun authorizePayment(cardId: String, issuer: Card.Issuer, callback: Callback2<Any?>): Cancellable

    fun clearPayments()

    fun refundPayment(callback: Callback2<Any?>): Cancellable

    fun voidPayment(callback: Callback2<Any?>): Cancellable

    fun isPayAvailable(): Boolean
}

/** The gateway under the name the authorization mapper casts the pay request factory to (as the mobile payments list does). */
typealias PlatformPayClient = PlatformPayGateway
