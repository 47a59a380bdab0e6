/*
 * Holds one operator entry decoded from JSON, reading the short_name key into shortName.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class OperatorBrowseResponseItem(
    val code: String,
    @SerialName("short_name")
    val shortName: String,
    val name: String,
)
