/*
 * Plain model of an attachment's file link and uuid, both nullable.
 */
package pl.sylano.networking.data.dto.attachments

data class Attachment(
    val fileLink: String?,
    val uuid: String?,
)
