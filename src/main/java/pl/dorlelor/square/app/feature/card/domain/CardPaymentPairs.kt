package pl.dorlelor.square.app.feature.card.domain

// Pairs each distinct non-null card with the non-null tokens of its mobile payments.
fun List<Card?>.pairCardsWithPaymentIds(): List<Pair<Card, List<String>?>> {
    // A card with null mobilePayments is paired with null, not an empty list.
    return filterNotNull()
        .distinct()
        .asSequence()
        .map { card -> card to card.mobilePayments?.flatMap { mobilePayment -> mobilePayment.tokens }?.filterNotNull() }
        .toList()
}

/** The pairing for several card lists at once (debit and credit), as the mobile-payment use case calls it. */
object CardPaymentPairs {
    fun pairCardsWithPaymentIds(cardLists: List<List<Card?>>): List<Pair<Card, List<String>?>> =
        cardLists.flatten().pairCardsWithPaymentIds()
}
