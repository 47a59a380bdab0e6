/*
 * Maps a file's JSON fields from snake_case names and derives its size in bytes.
 */
package pl.dorlelor.square.app.feature.file.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Base64

@Serializable
data class FileResponse(
    @SerialName("file_name")
    val fileName: String,
    @SerialName("file_data")
    val fileData: Base64,
    @SerialName("file_size")
    val fileSize: String?,
    @SerialName("file_type")
    val fileType: String?
) {
    /**
     * Set when the object is built and left out of serialization. A null fileSize gives null, and
     * a non-numeric string throws NumberFormatException.
     */
    @Transient
    val fileSizeBytes: Long? = fileSize?.toLong()
}
