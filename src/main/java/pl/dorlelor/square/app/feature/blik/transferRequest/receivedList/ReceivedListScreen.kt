/*
 * Pairs the received-requests screen title with its tab selection and defines the tab kinds. Each
 * tab fixes its own translated title and wraps the presentation it shows.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList

import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active.ActiveRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchivedRequestsScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

internal class ReceivedListScreen(
    val screenTitle: RichText,
    val tabs: TabSelection
) {
    /**
     * Sealed, so ActiveTab and ArchiveTab are the only tab kinds and a when over TabItem can be
     * exhaustive.
     */
    sealed class TabItem(override val title: RichText) : TabSelection.TabItem {

        class ActiveTab(val presentation: ActiveRequestsScreen) :
            TabItem(Translations.BlikTranslations.transferRequest.receivedList.active.title)

        class ArchiveTab(val presentation: ArchivedRequestsScreen) :
            TabItem(Translations.BlikTranslations.transferRequest.receivedList.archive.title)

    }
}
