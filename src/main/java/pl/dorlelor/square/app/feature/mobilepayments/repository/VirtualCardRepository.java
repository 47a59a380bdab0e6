/*
 * Card issuing, listing and renewal for virtual cards. Each method takes a Kotlin Continuation and
 * returns Object, which is how a Kotlin suspend function looks when called from Java.
 */
package pl.dorlelor.square.app.feature.mobilepayments.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.card.domain.Card;

public interface VirtualCardRepository {

    /**
     * Metoda wydaje nową kartę dla użytkownika.
     */
    public Object issueCard(String id, Card.Issuer issuer, Continuation continuation);

    public Object getCards(Continuation continuation);

    public Object renewCard(String id, Card.Issuer issuer, Continuation continuation);

}
