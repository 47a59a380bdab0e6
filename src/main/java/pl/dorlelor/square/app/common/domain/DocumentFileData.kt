/*
 * Describes a stored document file and turns it into a PdfSource for viewing. The optional type
 * decides how filepath is read: as a path or URL, or as a file id fetched through the API.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
class DocumentFileData(
    @Serializable(with = Type.TypeSerializer::class)
    private val type: Type?,
    val filename: String,
    val filepath: String,
    private val sha: String?,
) : Placeholder {

    /**
     * fileRequestType is only passed on for API files; the other branch ignores it.
     */
    fun toPdfFile(fileRequestType: FileRequest.FileRequestType): PdfSource =
        when (type) {
            // LINK, SHA and a missing type all open filepath as a path or URL.
            Type.LINK, Type.SHA, null -> PdfSource.fromPathOrUrl(filepath, filename)
            // For API files, filepath is treated as a file id and sent with the request type.
            Type.API -> PdfSource.FileIdSource(filepath, filename, fileRequestType)
        }

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        LINK,
        API,
        SHA,
        ;

        object TypeSerializer : StringEnumSerializer<Type>(Type.values(), LINK)
    }
}
