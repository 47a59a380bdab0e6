/*
 * Serializable named entry whose type and value default to null when the input omits them.
 */
package pl.dorlelor.square.app.feature.tickets.additionalFunctionalities

import kotlinx.serialization.Serializable

@Serializable
data class KeyValue(
    val name: String,
    val type: String? = null,
    val value: String? = null,
)
