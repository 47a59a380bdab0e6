/*
 * A serializable request that pairs a required offer id and Money amount with an optional period
 * and two optional identifiers that default to null; amount keeps its property name as its JSON
 * key.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class DepositInfoRequest(

    @SerialName("id_offer")
    val idOffer: String,

    val amount: Money,

    @SerialName("period")
    val period: Int? = null,

    @SerialName("id_acrm_slider")
    val idAcrmSlider: String? = null,

    @SerialName("id_acrm_offer")
    val idAcrmOffer: String? = null
) {
    companion object
}
