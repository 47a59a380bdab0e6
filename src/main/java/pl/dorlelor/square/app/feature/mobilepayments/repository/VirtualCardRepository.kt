package pl.dorlelor.square.app.feature.mobilepayments.repository

import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.mobilepayments.DefaultCardStatus

/**
 * Every method is a Kotlin suspend function. The Object result is either the value or
 * COROUTINE_SUSPENDED.
 */
interface VirtualCardRepository {

    /**
     * Metoda wydaje nową kartę dla użytkownika.
     */
    suspend fun issueCard(id: String, issuer: Card.Issuer): Boolean

    suspend fun getCards(): Result<Boolean>

    suspend fun renewCard(id: String, issuer: Card.Issuer): DefaultCardStatus

}
