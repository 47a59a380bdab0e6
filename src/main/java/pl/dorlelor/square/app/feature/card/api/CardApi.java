/*
 * Card service calls, declared as Kotlin suspend functions seen from Java: each takes a trailing
 * Continuation and returns Object. The reads cover card lists, optionally filtered by issuer, the
 * products, and a single card or its limits by id. The writes change a card's product, spread a
 * transaction or cancel a spread, repay a credit card and set its spread status.
 */
package pl.dorlelor.square.app.feature.card.api;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.BaseProduct;
import pl.dorlelor.square.app.feature.card.domain.Card;
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentRequest;
import pl.dorlelor.square.app.feature.card.domain.SpreadStatus;
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest;

public interface CardApi {

    Object getCards(Continuation $completion);

    Object getCardsByIssuer(Card.Issuer issuer, Continuation $completion);

    Object getProducts(Continuation $completion);

    Object getCard(String id, Continuation $completion);

    Object changeProduct(String id, BaseProduct product, Continuation $completion);

    Object spreadTransaction(SpreadTransactionRequest request, Continuation $completion);

    /**
     * Takes the same request type as spreadTransaction.
     */
    Object cancelSpread(SpreadTransactionRequest request, Continuation $completion);

    Object getCardLimits(String id, Continuation $completion);

    Object repayCreditCard(String id, CreditCardRepaymentRequest creditCardRepaymentRequest, Continuation $completion);

    /**
     * The status argument is one of the SpreadStatus values.
     */
    Object setSpreadability(String id, SpreadStatus spreadability, Continuation $completion);
}
