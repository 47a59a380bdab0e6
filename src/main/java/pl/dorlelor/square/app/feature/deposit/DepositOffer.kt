/*
 * Plain holder for a new deposit offer, filled by CreateDepositUseCase from three concurrent loads
 * plus a context name.
 */
package pl.dorlelor.square.app.feature.deposit

class DepositOffer(
    val sourceProducts: List<Any>,
    val interestPayoutProducts: List<Any>,
    val skeleton: DepositOfferSkeleton,
    val name: String,
)
