package pl.dorlelor.square.app.feature.platform.pay

import pl.dorlelor.square.app.feature.mobilepayments.PaymentCardRequest
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable

/**
 * Each request reports through Callback2 and returns a Cancellable handle that can stop it.
 */
interface PayRequestFactory {
    fun createPayRequest(callback: Callback2<Any?>): Cancellable

    fun createRefundRequest(callback: Callback2<Any?>): Cancellable

    fun createMobileRequest(paymentCardRequest: PaymentCardRequest, callback: Callback2<Any?>): Cancellable
}
