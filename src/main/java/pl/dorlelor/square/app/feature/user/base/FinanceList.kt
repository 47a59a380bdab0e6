/*
 * Serializable holder of an order number, permitted operations read from the permitted_operations
 * key, and a summary list of T.
 */
package pl.dorlelor.square.app.feature.user.base

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermittedOperations

@Serializable
data class FinanceList<out T> (

    val order: Int,

    @SerialName(value = "permitted_operations")
    val permittedOperations: PermittedOperations,

    val summary: List<T>
)
