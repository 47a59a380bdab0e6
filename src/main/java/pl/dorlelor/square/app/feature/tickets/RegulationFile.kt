/*
 * Serializable regulation file record whose id maps to the "file_id" key; the hash and Base64
 * content default to null when absent.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegulationFile(
    @SerialName("file_id") private val fileId: String,
    val name: String,
    private val hash: String? = null,

    val contentBase64: String? = null,
)
