/*
 * Serializable request body that pairs a list of strings with one status flag applying to them
 * all.
 */
package pl.dorlelor.square.app.feature.rat.domain

import kotlinx.serialization.Serializable

@Serializable
data class RegisterApplicationListRequest(
    val list: List<String>,
    val status: Boolean
)
