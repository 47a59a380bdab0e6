/*
 * Builds the request parameters for an offer lookup, passing the product id to putIfNotNull under
 * the key id_product.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

data class OfferQuery(
    private val productId: String?
) {
    fun toMap(): Map<String, String?> = buildMap {
        putIfNotNull(key = "id_product", value = productId)
    }

    override fun toString(): String = "GetOfferDetailsQuery(productId=$productId)"
}
