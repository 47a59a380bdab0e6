/*
 * Describes a serializable, ordered group of finance products as a sealed type with two variants,
 * each holding an order and a list of summaries of product type T. The covariant T lets a group of
 * a subtype be used where a group of its supertype is expected.
 */
package pl.dorlelor.square.app.feature.user.base

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermittedOperations

@Serializable
sealed class BaseFinanceProduct<out T> {

    @Serializable
    data class FinanceProduct<T>(
        val order: Int,
        val summary: List<BaseFinanceProductSummary<T>>
    ) : BaseFinanceProduct<T>()

    /**
     * Same data as FinanceProduct plus permittedOperations, which is read from the JSON key
     * permitted_operations.
     */
    @Serializable
    data class FinanceProductWithPermittedOperations<T>(
        val order: Int,
        val summary: List<BaseFinanceProductSummary<T>>,
        @SerialName("permitted_operations")
        val permittedOperations: PermittedOperations
    ) : BaseFinanceProduct<T>()
}
