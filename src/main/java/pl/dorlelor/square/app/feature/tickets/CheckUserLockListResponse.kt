/*
 * Serializable wrapper for a list of CheckUserLockResponse entries.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.Serializable

@Serializable
data class CheckUserLockListResponse(
    val list: List<CheckUserLockResponse>,
)
