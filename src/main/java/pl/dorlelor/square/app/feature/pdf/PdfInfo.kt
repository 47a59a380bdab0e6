package pl.dorlelor.square.app.feature.pdf

import pl.dorlelor.square.lib.FilePath

/**
 * A PDF saved on the device: its title (the name it is saved or shared under) and its file.
 */
data class PdfInfo(
    val title: String,
    val file: FilePath,
) {
    val fileName: String get() = title

    /** The viewer's name for [file]. */
    val filePath: FilePath get() = file
}
