/*
 * Lists the outcomes a redirect handler can place in its bottomBar. The object members carry no
 * data, while the class members carry the screen, task, file path or URL that the receiver should
 * show or open.
 */
package pl.dorlelor.square.app.feature.external.redirect

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.widget.FilePath

sealed class RedirectAction {
    object Dismiss : RedirectAction()
    class ShowVirtualCard(val presentation: VirtualCardChooseScreen) : RedirectAction()
    class OpenUrl(val url: String) : RedirectAction()
    object Cancel : RedirectAction()
    object Continue : RedirectAction()
    /**
     * Holds work still to be done rather than a finished screen. SylanoRedirectHandler builds one
     * around its service-data requests.
     */
    class ShowPresentation(val presentation: GuardedTask) : RedirectAction()
    class ShowPdf(val presentation: PdfView) : RedirectAction()
    class ShowWebsite(val websiteModel: FilePath) : RedirectAction()
}
