/*
 * Serializable wrapper that holds a list of ProductItem entries under the key products.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.ProductItem

@Serializable
class MulticurrencyAccounts(
    val products: List<ProductItem>
)
