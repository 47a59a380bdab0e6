/*
 * Holds what the sent-requests screen shows: a title and a tab selection. Each tab kind fixes its
 * own translated title and carries the view that fills it.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList

import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active.ActiveSentRequestView
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive.ArchivedSentRequestView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class SentListViewState(
    val screenTitle: RichText,
    val tabs: TabSelection
) {

    /**
     * Sealed, so a when over a tab covers the active and archive cases without an else branch.
     * Callers never pass the title; each subclass fixes it.
     */
    sealed class SentListTab(override val title: RichText) : TabSelection.TabItem {
        class ActiveTab(val presentation: ActiveSentRequestView) :
            SentListTab(title = Translations.BlikTranslations.transferRequest.sentList.active.title)

        class ArchiveTab(val presentation: ArchivedSentRequestView) :
            SentListTab(title = Translations.BlikTranslations.transferRequest.sentList.archive.title)
    }
}
