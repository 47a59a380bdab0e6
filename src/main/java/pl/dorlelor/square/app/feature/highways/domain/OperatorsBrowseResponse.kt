/*
 * Decodes a JSON object whose operators array becomes a list of OperatorBrowseResponseItem.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable

@Serializable
data class OperatorsBrowseResponse(
    val operators: List<OperatorBrowseResponseItem>,
)
