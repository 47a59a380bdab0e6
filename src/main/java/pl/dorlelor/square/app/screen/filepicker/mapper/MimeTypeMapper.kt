/*
 * Converts file types into the MIME filter array handed to the document picker.
 */
package pl.dorlelor.square.app.screen.filepicker.mapper

import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType.*

object MimeTypeMapper {

    private fun mimeTypeOf(fileType: FileType) = when (fileType) {
        DOC -> MimeType.Doc.mimeType
        DOCX -> MimeType.Docx.mimeType
        ODT -> MimeType.Odt.mimeType
        PDF -> MimeType.Pdf.mimeType
        JPEG -> MimeType.Jpeg.mimeType
        PNG -> MimeType.Png.mimeType
        TXT -> MimeType.Txt.mimeType
        BMP -> MimeType.Bmp.mimeType
        UNKNOWN -> ""
    }

    // Keeps input order and removes duplicates after mapping, so [PDF, PNG, PDF] gives
    // [application/pdf, image/png], and an empty list gives an empty array.
    fun toMimeTypes(fileTypes: List<FileType>): Array<String> =
        buildList {
            fileTypes.forEach { fileType -> add(mimeTypeOf(fileType)) }
        }.distinct().toTypedArray()
}
