/*
 * Holds an interest-rate-increase offer proposal as decoded by kotlinx.serialization, mapping the
 * id_offer, max_amount and start_date keys onto camelCase properties; start date, account and
 * agreements may be null, and params exposes the offer id.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.agreement.domain.Agreement

@Serializable
data class OfferProposalInterestRateIncreaseData(
    @SerialName("id_offer")
    val idOffer: String,
    val interest: String,
    val period: Int,
    @SerialName("max_amount")
    val maxAmount: Money,
    @SerialName("start_date")
    val startDate: LocalDate?,
    val account: AccountDetails?,
    val agreements: List<Agreement>?
) {
    /** The offer id the interest increase screen opens (the proposal hub's name for it). */
    val params: String get() = idOffer
}
