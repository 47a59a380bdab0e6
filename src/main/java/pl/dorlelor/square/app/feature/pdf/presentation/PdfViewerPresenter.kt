/*
 * Builds the PDF viewer's screen model: getPdfState wraps, in a GuardedTask, a call to the
 * injected use case and turns the PdfInfo it returns into a PdfViewerModel with a title, the file
 * path and a share button.
 */
package pl.dorlelor.square.app.feature.pdf.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * A non-null titleOverride replaces the title the PdfInfo carries, so a caller can show its own
 * heading.
 */
class PdfViewerPresenter(
    private val getPdfToShowUseCase: NoArgUseCase<PdfInfo>,
    private val titleOverride: RichText? = null,
) : BasePresentation(), PdfView {
    /**
     * Each call builds a new task. When titleOverride is set, it is used as given and does not get
     * the "pdf_viewer" child.
     */
    override fun getPdfState()
        =
            GuardedTask(
                function =
                    {
                        getPdfToShowUseCase().let { model ->
                            PdfViewerModel(
                                title = titleOverride ?: model.title.toRichText().withChild("pdf_viewer"),
                                filePath = model.filePath,
                                actionButton =
                                    TextAction(
                                        text = Translations.PdfTranslations.viewer.shareButton,
                                    ),
                            )
                        }
                    },
            )
}
