/*
 * A serializable summary pairing a Money total and an item count with the products of type T.
 */
package pl.dorlelor.square.app.feature.user.base

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class BaseFinanceProductSummary<out T>(
    val funds: Money,
    val items: Int,
    val products: List<T>
)
