/*
 * Creates pay, refund and mobile card requests. Each request reports through a Callback2 and
 * returns a Cancellable handle to the caller.
 */
package pl.dorlelor.square.app.feature.platform.pay;

import pl.dorlelor.square.app.feature.mobilepayments.PaymentCardRequest;
import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;

public interface PayRequestFactory {
    Cancellable createPayRequest(Callback2 callback);

    Cancellable createRefundRequest(Callback2 callback);

    Cancellable createMobileRequest(PaymentCardRequest paymentCardRequest, Callback2 callback);
}
