/*
 * Describes which file types a file picker accepts and what a picked file carries: its name, size,
 * type and path, with the size also given divided once and twice by 1024.
 */
package pl.dorlelor.square.app.feature.picker.file.presentation

import pl.dorlelor.square.lib.FilePath

data class FilePickerModel(
    val supportedFileTypes: List<FileType> = listOf(FileType.DOC, FileType.DOCX, FileType.ODT, FileType.PDF, FileType.JPEG, FileType.PNG, FileType.TXT, FileType.BMP)
) {

    data class FileSelection(
        val name: String,
        val size: Int,
        val fileType: FileType,
        val path: FilePath,
    ) {
        /**
         * Both sizes are computed once at construction by dividing by 1024, e.g. size 2048 gives
         * sizeKb 2.0 and sizeMb about 0.00195.
         */
        val sizeKb: Double = size / 1024.0
        val sizeMb: Double = sizeKb / 1024.0

        /** The content URI the file was picked under. */
        val uri: String get() = path.path
    }

    /**
     * UNKNOWN is left out of the default supported list.
     */
    enum class FileType {
        DOC,
        DOCX,
        ODT,
        PDF,
        JPEG,
        PNG,
        TXT,
        BMP,
        UNKNOWN
    }
}
