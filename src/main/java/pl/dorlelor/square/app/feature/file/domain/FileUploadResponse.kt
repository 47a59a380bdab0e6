/*
 * Decodes one string, stored under the serialized key file_id, into fileId using
 * kotlinx.serialization.
 */
package pl.dorlelor.square.app.feature.file.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FileUploadResponse(
    @SerialName("file_id")
    val fileId: String
)
