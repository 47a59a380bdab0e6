/*
 * Maps a MIME string read back for a picked file to a FileType by exact comparison with the shared
 * MimeType constants.
 */
package pl.dorlelor.square.app.screen.filepicker.mapper

import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType.*

object FileTypeMapper {

    fun fromMimeType(mimeType: String): FileType = when (mimeType) {
        // Only the exact string matches, so a file reported as image/bmp falls through to UNKNOWN.
        MimeType.Bmp.mimeType -> BMP
        MimeType.Doc.mimeType -> DOC
        MimeType.Docx.mimeType -> DOCX
        MimeType.Jpeg.mimeType -> JPEG
        MimeType.Odt.mimeType -> ODT
        MimeType.Pdf.mimeType -> PDF
        MimeType.Png.mimeType -> PNG
        MimeType.Txt.mimeType -> TXT
        else -> UNKNOWN
    }
}
