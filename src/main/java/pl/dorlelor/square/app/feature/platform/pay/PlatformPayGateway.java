/*
 * Adds card-level operations to the request factory, keyed by card id and issuer: starting one-off
 * or recurring payments, authorizing and cancelling. It also offers refund, void, a clear call and
 * an availability check.
 */
package pl.dorlelor.square.app.feature.platform.pay;

import pl.dorlelor.square.app.feature.card.domain.Card;
import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;

public interface PlatformPayGateway extends PayRequestFactory {
    Cancellable startPayment(String cardId, Card.Issuer issuer, Callback2 callback);

    Cancellable startRecurringPayment(String cardId, Card.Issuer issuer, Callback2 callback);

    void cancelPayment(String cardId, Card.Issuer issuer);

    Cancellable authorizePayment(String cardId, Card.Issuer issuer, Callback2 callback);

    void clearPayments();

    Cancellable refundPayment(Callback2 callback);

    Cancellable voidPayment(Callback2 callback);

    boolean isPayAvailable();
}
