package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant

/**
 * @return depositVariant with period that is equal to the value
 */
fun findVariantByExactPeriod(
    variants: List<OfferProposalDepositDataVariant>,
    value: Int
): OfferProposalDepositDataVariant? {
    // The first variant with a matching period wins. Returns null when none matches.
    return variants.firstOrNull {
        it.period == value
    }
}


/**
 * Find a variant that covers the given value (minPeriod <= value <= maxPeriod)
 * @return depositVariant
 */
fun findVariantInPeriodRange(
    variants: List<OfferProposalDepositDataVariant>,
    value: Int
): OfferProposalDepositDataVariant? {
    return variants.firstOrNull {
        // A missing bound gives a reversed, effectively empty range, so a variant lacking either
        // bound practically never matches.
        val startingNotNull = it.minPeriod ?: Int.MAX_VALUE
        val endingNotNull = it.maxPeriod ?: Int.MIN_VALUE

        (startingNotNull..endingNotNull).contains(value)
    }
}
