/*
 * Repository contract for payment cards, built on product synchronisation. It reads card lists,
 * details and images and issuer-filtered cards, and it changes card type, blocks cards and orders
 * virtual cards. It also handles wallet tokenization and the limits of linked debit cards.
 */
package pl.dorlelor.square.app.feature.card.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.Amount;
import pl.dorlelor.square.app.feature.account.domain.Account;
import pl.dorlelor.square.app.feature.card.domain.AddApplePayRequest;
import pl.dorlelor.square.app.feature.card.domain.Card;
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest;
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest;
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusRequest;
import pl.dorlelor.square.app.feature.card.domain.MakeVirtualCardOrderRequest;
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayRequest;

/**
 * Every method follows the suspending convention: the result reaches the continuation, and the
 * returned Object is either that result or the coroutine suspension marker.
 */
public interface CardRepository extends pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository {

    Object getCardDetails(String cardId, Continuation continuation);

    Object getCards(Continuation continuation);

    Object getIssuerCards(Card.Issuer issuer, Continuation continuation);

    Object changeCardType(CardTypeRequest cardTypeRequest, Continuation continuation);

    Object tokenizeGooglePay(TokenizeGooglePayRequest tokenizeGooglePayRequest, Continuation continuation);

    /**
     * Setting and updating a debit card limit take the same account, related debit card and
     * amount, so the interface alone does not tell the two calls apart.
     */
    Object setDebitCardLimit(Account account, Card.RelatedDebitCard relatedDebitCard, Amount amount, Continuation continuation);

    Object getTokenReferenceStatus(GetTokenReferenceStatusRequest getTokenReferenceStatusRequest, Continuation continuation);

    Object updateDebitCardLimit(Account account, Card.RelatedDebitCard relatedDebitCard, Amount amount, Continuation continuation);

    Object getDebitCardDetails(Account account, Card.RelatedDebitCard relatedDebitCard, Continuation continuation);

    Object addApplePay(AddApplePayRequest addApplePayRequest, Continuation continuation);

    Object getCardImage(String cardId, Continuation continuation);

    Object blockCard(String cardId, Continuation continuation);

    /**
     * Takes an id apart from the change request, unlike the single-card calls, which take only a
     * cardId.
     */
    Object changeCards(String id, CardsChangeRequest cardsChangeRequest, Continuation continuation);

    Object orderVirtualCard(MakeVirtualCardOrderRequest makeVirtualCardOrderRequest, Continuation continuation);

}
