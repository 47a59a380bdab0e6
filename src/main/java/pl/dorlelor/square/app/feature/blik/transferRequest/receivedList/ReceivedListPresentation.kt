/*
 * Builds the received-requests screen model once, at construction: a translated title plus active
 * and archive tabs whose presentations come from the AppComponent. getListSection returns that
 * same instance on every call.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchivedRequestLabel
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

internal class ReceivedListPresentation(params: ReceivedListState, presentationFactory: AppComponent) : BasePresentation(), ReceivedRequestsScreen {

    /**
     * The selection cell is seeded with the chosen tab's code (ACTIVE 0, ARCHIVE 1), which matches
     * the list positions of the two tabs. The archive label takes params.title, which may be null.
     */
    private val screenModel = ReceivedListScreen(
        Translations.Blik.receivedRequests().list().screenTitle(),
        TabSelection(
            listOf(
                ReceivedListScreen.TabItem.ActiveTab(presentationFactory.blikReceivedTransferRequests),
                ReceivedListScreen.TabItem.ArchiveTab(presentationFactory.createBlikReceivedArchive(ArchivedRequestLabel(params.title)))),
            FlowFactory.newMutableCell(params.selectedTab.code)
        )
    )

    override fun getListSection() = screenModel


}
