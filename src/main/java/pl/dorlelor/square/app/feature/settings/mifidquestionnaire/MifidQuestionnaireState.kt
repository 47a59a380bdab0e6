/*
 * Lists the states that the presenter's createPresenter can produce: the initial state, an
 * external screen, a PDF view, or a file path model for an opened link. Because the class is
 * sealed, a when over these states can be exhaustive.
 */
package pl.dorlelor.square.app.feature.settings.mifidquestionnaire

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.widget.FilePath

sealed class MifidQuestionnaireState : CommonMarker {
    object InitialState : MifidQuestionnaireState()
    class PresentationState(val presentation: ExternalScreen) : MifidQuestionnaireState()
    class PdfState(val presentation: PdfView) : MifidQuestionnaireState()
    class ModelState(val model: FilePath) : MifidQuestionnaireState()
}
