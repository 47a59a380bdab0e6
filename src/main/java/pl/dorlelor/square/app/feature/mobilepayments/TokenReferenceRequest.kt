package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.feature.card.domain.Card

/** A card together with the wallet token that refers to it. */
data class TokenReferenceRequest(
    val token: String,
    val card: Card
)
