/*
 * Decides how an embedded web view treats each navigation URL by testing it against patterns from
 * UrlPatterns in a fixed order. When the handler takes over a navigation, it stores a
 * RedirectAction in the bottomBar holder for the host to act on and returns CANCEL. A return URL
 * can also publish an EventBus event, depending on processType. showTitle should be called before
 * a PDF URL arrives, or the PDF screen gets a null title.
 */
package pl.dorlelor.square.app.feature.external.redirect

import korlibs.crypto.encoding.fromBase64
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.setValue
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.feature.external.UrlPatterns
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel.ProcessType
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler.RedirectDecision.CANCEL
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.Cancel
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.Continue
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.Dismiss
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.OpenUrl
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.ShowPdf
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.ShowVirtualCard
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.ShowWebsite
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.RichText

/**
 * Unlike SylanoRedirectHandler, this handler owns its own bottomBar. The title from showTitle is
 * used only for PDF presentations.
 */
internal class PresentationRedirectHandler(
    private val presentationFactory: PdfPresentationFactory,
    private val externalServiceConstProvider: UrlPatterns,
    private val processType: ProcessType,
    private val eventRepository: EventBus,
) : ExternalRedirectHandler {

    /**
     * Stays null until showTitle runs. It is read only when a PDF presentation is built.
     */
    private var title: RichText? = null
    override fun getBottomBar() = bottomBar
    /**
     * Every branch that returns CANCEL writes to this holder. The ALLOW branch leaves whatever
     * value it already had.
     */
    private val bottomBar = createEmptyHolder<RedirectAction?>()

    override fun showTitle(title: RichText) {
        this.title = title
    }

    /**
     * Turns the process type into the action used when the return URL is reached. For NoneProcess,
     * null is stored in the holder instead of an action.
     */
    private fun ProcessType.toAction(): RedirectAction? = when (this) {
        ProcessType.DefaultProcess,
        ProcessType.ShareProcess,
        -> Continue

        is ProcessType.VirtualCardProcess -> ShowVirtualCard(presentation)
        ProcessType.HubProposalProcess -> Dismiss
        is ProcessType.ConfirmProcess -> Cancel
        ProcessType.NoneProcess -> null
    }

    /**
     * Order decides overlaps. A URL matching both the PDF and return patterns shows the PDF, and
     * the return check runs before the user-initiated test.
     */
    override fun resolveRedirect(url: String, isUserInitiated: Boolean): ExternalRedirectHandler.RedirectDecision {

        // The patterns are read again on every call, not cached in the handler.
        val interceptor = externalServiceConstProvider.get()
        val pdfPattern = interceptor.pdfPattern
        val returnUrl = interceptor.returnUrlPattern
        val ferrytPsd2Pattern = interceptor.ferrytPsd2Pattern
        val openInExternalBrowserPattern = interceptor.openInExternalBrowserPattern
        val openWebsitePattern = interceptor.openWebsitePattern

        return when {
            // This is the only case-sensitive check here. The others ignore case.
            url.contains(pdfPattern) -> {
                bottomBar.setValue(
                    ShowPdf(presentationFactory.createPdfReaderPresentation(PdfSource.fromPathOrUrl(url), title))
                )
                CANCEL
            }

            url.contains(ferrytPsd2Pattern, ignoreCase = true) -> {
                // The last path segment carries the Base64-encoded target URL.
                bottomBar.setValue(OpenUrl(url.split("/").last().fromBase64().decodeToString()))
                CANCEL
            }

            url.contains(returnUrl, ignoreCase = true) -> {
                // Only DefaultProcess and HubProposalProcess publish an event. The event goes out
                // before the mapped action is stored.
                when (processType) {
                    ProcessType.DefaultProcess -> eventRepository.publish(EventBusEvent.ContextResetEvent.ContextReset)
                    ProcessType.HubProposalProcess -> eventRepository.publish(EventBusEvent.NavigationEvent.NavigationTargetOne)
                    else -> Unit
                }
                bottomBar.setValue(processType.toAction())
                CANCEL
            }

            // This branch takes automatic navigations that don't match the website pattern. They
            // open externally if they match the external-browser pattern, and otherwise load in
            // place.
            !isUserInitiated && !url.contains(openWebsitePattern, ignoreCase = true) -> {
                if (url.contains(openInExternalBrowserPattern, ignoreCase = true)) {
                    bottomBar.setValue(OpenUrl(url))
                    CANCEL
                } else {
                    ExternalRedirectHandler.RedirectDecision.ALLOW
                }
            }

            else -> {
                // Reached by user-initiated URLs, or URLs matching openWebsitePattern, that
                // matched none of the earlier checks.
                bottomBar.setValue(ShowWebsite(FilePath(url)))
                CANCEL
            }
        }
    }
}
