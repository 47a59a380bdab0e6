package pl.dorlelor.square.app.screen.filepicker.mapper

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType

/** File picker: the MIME types offered to the system chooser are the ones the picked files are read back as. */
class MimeTypeMapperTest {
    @Test
    fun offeredTypesMapBackToTheSupportedFileTypes() {
        val supported = FileType.entries - FileType.UNKNOWN
        val offered = MimeTypeMapper.toMimeTypes(supported)
        assertEquals(supported, offered.map { FileTypeMapper.fromMimeType(it) })
        assertEquals(supported.size, offered.toSet().size)

        // attachments of a message: repeats are offered once, in the order given
        assertArrayEquals(
            arrayOf("application/pdf", "image/jpeg", "image/png"),
            MimeTypeMapper.toMimeTypes(listOf(FileType.PDF, FileType.JPEG, FileType.PDF, FileType.PNG)),
        )
    }
}
