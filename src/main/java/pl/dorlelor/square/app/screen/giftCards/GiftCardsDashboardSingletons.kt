package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableAction
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableScreen
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState
import pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardHistoryListScreen
import pl.dorlelor.square.app.feature.giftCards.settings.GiftCardSettingsScreen
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.column.LazyColumnTestable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidgetSearch
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.ItemPickerLoading

/** Shared composable lambdas rendering the gift cards dashboard tabs. */
internal object GiftCardsDashboardSingletons {
    /**
     * Each lambda passes its RenderContext receiver as this, together with the screen, to the
     * matching push function; held in the object so every tab reuses one instance.
     */
    @JvmField
    val availableListContent: @Composable RenderContext.(GiftCardsAvailableScreen) -> Unit = { presentation ->
        pushGiftCardsAvailableListScreen(this, presentation)
    }

    @JvmField
    val historyListContent: @Composable RenderContext.(GiftCardHistoryListScreen) -> Unit = { presentation ->
        pushGiftCardsHistoryListScreen(presentation)
    }

    @JvmField
    val settingsContent: @Composable RenderContext.(GiftCardSettingsScreen) -> Unit = { presentation ->
        pushCardsSettingsScreen(this, presentation)
    }

    // The tab contents under the names the dashboard's tab stacks render them by.

    val availableScreen get() = availableListContent

    val historyScreen get() = historyListContent

    val settingsScreen get() = settingsContent
}

/** [pushGiftCardsSettingsScreen] in the form the settings tab calls it, the render context first. */
@Composable
private fun pushCardsSettingsScreen(context: RenderContext, presentation: GiftCardSettingsScreen) =
    context.pushGiftCardsSettingsScreen(presentation)

/*
 * The available gift cards tab (GiftCardsAvailableListScreen in the compiled build, of which the first
 * commit holds only the skeleton singletons, GiftCardsAvailableListComposables): the search field, the
 * prompt shown when a search finds nothing, and one card per gift card category. A picked gift card
 * opens step one of the purchase. It stands here, beside the tab lambda that draws it, until the
 * dashboard enters the build.
 */

/** Draws the available gift cards tab for [presentation] in [renderContext]. */
@Composable
internal fun pushGiftCardsAvailableListScreen(renderContext: RenderContext, presentation: GiftCardsAvailableScreen) {
    renderContext.setupTitle(presentation.getTitle())

    // Remembered per screen, so the rows get the same handler across recompositions.
    val onClick = remember(renderContext, presentation) {
        { entity: Placeholder -> renderContext.handleAvailableAction(presentation.createPresenter(entity)) }
    }

    renderContext.SkeletonLoading(presentation.getItems(), skeleton = { GiftCardsAvailableListLoading() }) { state ->
        GiftCardsAvailableList(state as GiftCardsAvailableState, onClick)
    }
}

@Composable
private fun GiftCardsAvailableList(state: GiftCardsAvailableState, onClick: (Placeholder) -> Unit) {
    // The form replaces the categories and the prompt on every search.
    val categories = state.categories.collectAsState().value
    val emptyPrompt = state.emptyResultPrompt.collectAsState().value

    LazyColumnTestable(Modifier.fillMaxSize()) {
        item {
            Spacer(Modifier.height(getPadding().spacing.listEdge))
            state.searchTextInput?.let { TextInputWidgetSearch(it) }
        }
        item {
            // Shown only while the search leaves no category.
            if (emptyPrompt != null) {
                SectionCard { ListItems(emptyPrompt.listItems, onClickListener = onClick) }
            }
        }
        items(categories.size) { index ->
            SectionCard { SectionItem(section = categories[index], actionListener = onClick) }
        }
        item {
            Spacer(Modifier.height(getPadding().spacing.listEdge))
        }
    }
}

/** The skeleton: the search field, then five category cards. */
@Composable
private fun GiftCardsAvailableListLoading() {
    pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton(content = {
        Spacer(Modifier.height(getPadding().vertical().sectionSpacing()))
        SearchInputLoading()
        Spacer(Modifier.height(getPadding().vertical().sectionSpacing()))
        repeat(5) {
            SectionCard { ItemPickerLoading() }
        }
    })
}

/** A picked gift card opens step one of the purchase; any other entity leaves the list as it is. */
private fun RenderContext.handleAvailableAction(action: GiftCardsAvailableAction) {
    when (action) {
        is GiftCardsAvailableAction.PresentationAction -> navigateToBuyStepOne(action.presentation)
        GiftCardsAvailableAction.Idle -> Unit
    }
}
