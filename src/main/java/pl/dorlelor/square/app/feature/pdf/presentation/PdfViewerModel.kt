/*
 * Holds what the PDF viewer screen shows: its title, the file to display and one action button.
 */
package pl.dorlelor.square.app.feature.pdf.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.FilePath

class PdfViewerModel(
    val title: RichText,
    val filePath: FilePath,
    val actionButton: TextAction,
)
