/*
 * Builds the gift-card dashboard: a translated title plus a TabSelection of three tabs, each
 * wrapping a screen that the passed AppComponent creates when this presenter is constructed.
 */
package pl.dorlelor.square.app.feature.giftCards.dashboard

import kotlin.reflect.KClass
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.giftCards.dashboard.DashboardTabs.TabItem
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

internal class DashboardPresenter(
    clazz: KClass<*>?,
    presentationFactory: AppComponent,
) : BasePresentation(), GiftCardDashboardScreen {

    override val title = Translations.GiftCardsTranslations.dashboard().title()

    /**
     * Tabs are listed in the order Available, History, Settings, and the nullable clazz is handed
     * to TabSelection unchanged as tabClass.
     */
    override val settings = DashboardTabs(
        TabSelection(
            tabs = listOf(
                TabItem.Available(presentationFactory.createGiftCardsAvailable()),
                TabItem.History(presentationFactory.createGiftCardHistoryList()),
                TabItem.Settings(presentationFactory.createGiftCardsSettings())
            ),
            tabClass = clazz,
        )
    )
}
