/*
 * Wraps a TabSelection and defines the tab items it holds: a sealed TabItem family whose three
 * cases each carry one gift-card screen and take their title from the dashboard translations.
 */
package pl.dorlelor.square.app.feature.giftCards.dashboard

import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableScreen
import pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardHistoryListScreen
import pl.dorlelor.square.app.feature.giftCards.settings.GiftCardSettingsScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class DashboardTabs(
    val tabs: TabSelection,
) {
    /**
     * Because the class is sealed, every TabItem is one of the three cases below, so a when over
     * them can be exhaustive.
     */
    sealed class TabItem(override val title: RichText) : TabSelection.TabItem {
        data class Available(val presentation: GiftCardsAvailableScreen) :
            TabItem(Translations.GiftCardsTranslations.dashboard().availableTab().title())
        data class History(val presentation: GiftCardHistoryListScreen) :
            TabItem(Translations.GiftCardsTranslations.dashboard().historyTab().title())
        data class Settings(val presentation: GiftCardSettingsScreen) :
            TabItem(Translations.GiftCardsTranslations.dashboard().settingsTab().title())
    }
}
