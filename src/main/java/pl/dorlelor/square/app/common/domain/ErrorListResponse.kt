/*
 * Serializable wrapper that carries several error entries as one payload.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable

@Serializable
data class ErrorListResponse(
    val errors: List<ErrorResponse>,
)
