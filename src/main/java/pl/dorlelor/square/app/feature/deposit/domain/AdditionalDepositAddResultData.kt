/*
 * Immutable result of adding an additional deposit; the source type and both ACRM identifiers may
 * be null.
 */
package pl.dorlelor.square.app.feature.deposit.domain

data class AdditionalDepositAddResultData(
    val idOffer: String,
    val depositName: String,
    val isPayLaterDeposit: Boolean,
    val canCreateNextDeposit: Boolean,
    val sourceType: DepositAction?,
    val idAcrmOffer: String?,
    val idAcrmSlider: String?
)
