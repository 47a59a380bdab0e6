/*
 * Gson maps the JSON keys file and uuid here, and toModel passes them to Attachment, with file
 * becoming fileLink.
 */
package pl.sylano.networking.data.dto.attachments

import com.google.gson.annotations.SerializedName

data class AttachmentDto(

    @SerializedName("file")
    val file: String?,

    @SerializedName("uuid")
    val uuid: String?,

    ) {
    fun toModel() = Attachment(
        fileLink = file,
        uuid = uuid
    )
}
