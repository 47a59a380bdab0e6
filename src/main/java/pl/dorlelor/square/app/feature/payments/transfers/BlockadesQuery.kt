/*
 * Carries optional product and card ids, which toMap puts under id_product and id_card via
 * putIfNotNull.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.putIfNotNull

data class BlockadesQuery(
    val idProduct: String? = null,
    val idCard: String? = null
) {
    fun toMap() = buildMap {
        putIfNotNull("id_product", idProduct)
        putIfNotNull("id_card", idCard)
    }
}
