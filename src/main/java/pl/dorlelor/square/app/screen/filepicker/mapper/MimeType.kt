/*
 * Holds one MIME string per supported file type and is shared by both mappers, so picker filters
 * and the types read back compare equal.
 */
package pl.dorlelor.square.app.screen.filepicker.mapper

internal sealed class MimeType(val mimeType: String) {
    object Bmp : MimeType("image/x-ms-bmp")
    object Doc : MimeType("application/msword")
    object Docx :
        MimeType("application/vnd.openxmlformats-officedocument.wordprocessingml.document")

    object Jpeg : MimeType("image/jpeg")
    object Odt : MimeType("application/vnd.oasis.opendocument.text")
    object Pdf : MimeType("application/pdf")
    object Png : MimeType("image/png")
    object Txt : MimeType("text/plain")
}
