package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableScreen
import pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardHistoryListScreen
import pl.dorlelor.square.app.feature.giftCards.settings.GiftCardSettingsScreen
import pl.dorlelor.square.ui.nav.RenderContext

/** Shared composable lambdas rendering the gift cards dashboard tabs. */
internal object GiftCardsDashboardSingletons {
    /**
     * Each lambda passes its RenderContext receiver as this, together with the screen, to the
     * matching push function; held in the object so every tab reuses one instance.
     */
    @JvmField
    val availableListContent: @Composable RenderContext<GiftCardsAvailableScreen>.(GiftCardsAvailableScreen) -> Unit = { presentation ->
        pushGiftCardsAvailableListScreen(this, presentation)
    }

    @JvmField
    val historyListContent: @Composable RenderContext<GiftCardHistoryListScreen>.(GiftCardHistoryListScreen) -> Unit = { presentation ->
        pushGiftCardsHistoryListScreen(presentation)
    }

    @JvmField
    val settingsContent: @Composable RenderContext<GiftCardSettingsScreen>.(GiftCardSettingsScreen) -> Unit = { presentation ->
        pushCardsSettingsScreen(this, presentation)
    }
}

/** [pushGiftCardsSettingsScreen] in the form the settings tab calls it, the render context first. */
@Composable
private fun pushCardsSettingsScreen(context: RenderContext, presentation: GiftCardSettingsScreen) =
    context.pushGiftCardsSettingsScreen(presentation)
