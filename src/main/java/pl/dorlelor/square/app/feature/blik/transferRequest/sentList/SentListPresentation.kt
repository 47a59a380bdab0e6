/*
 * Builds the sent transfer requests screen: a translated title over two tabs, active first and
 * archived second. Each tab holds a view taken from the app component. The state is built once at
 * construction and getRouter hands it out.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class SentListPresentation(
    presentationFactory: AppComponent
) : BasePresentation(), SentRequestListView {

    override fun getRouter() = router
    /**
     * The order of the list sets the order of the tabs.
     */
    private val router = SentListViewState(
        screenTitle = Translations.BlikTranslations.blik().transferRequest().sentListTitle(),
        tabs = TabSelection(
            listOf(
                SentListViewState.SentListTab.ActiveTab(presentationFactory.blikSentTransferRequests),
                SentListViewState.SentListTab.ArchiveTab(presentationFactory.createBlikSentArchive)
            )
        )
    )
}
