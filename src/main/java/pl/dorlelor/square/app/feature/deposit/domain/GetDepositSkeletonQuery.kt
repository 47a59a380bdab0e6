/*
 * Builds the query-parameter map for the deposit skeleton request, passing each of the three
 * nullable ids to putIfNotNull under its snake_case key.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

data class GetDepositSkeletonQuery(
    val idAcrmSlider: String?,
    val idAcrmOffer: String?,
    val idProduct: String?
) {
    fun toParameters(): Map<String, String> {
        val query = buildMap<String, String> {
            putIfNotNull("id_acrm_slider", idAcrmSlider)
            putIfNotNull("id_acrm_offer", idAcrmOffer)
            putIfNotNull("id_product", idProduct)
        }

        return query
    }
}
