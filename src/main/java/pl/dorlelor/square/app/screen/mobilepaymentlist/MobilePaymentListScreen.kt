/*
 * Navigating to the mobile payment list registers a renderer under a fixed route, with a
 * navigation bar and always-dismissible behaviour. The renderer sets the title and shows a
 * skeleton while the presentation's async results load. It then shows the loaded model as one to
 * three section cards. Every tapped list item goes through one click handler, which asks the
 * presentation for an action and hands it to navigation, the snackbar feature's loader or
 * presentation observing.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.MobilePaymentListAction
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.finance.cards.pushCardListScreen
import pl.dorlelor.square.app.screen.mobilepaymentlist.activate.navigateToInactiveCardList
import pl.dorlelor.square.app.screen.onboarding.observePresentations
import pl.dorlelor.square.app.widget.ListItemsPresenter
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderSkeleton
import pl.dorlelor.square.ui.widget.list.option.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionSkeleton
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.loadingAsyncStyledScreen

/**
 * Sets the title first, so the title appears during the skeleton phase too, not only once content
 * has loaded.
 */
@Composable
private fun MobilePaymentListScreen(renderContext: RenderContext, presentation: CardListScreen2) {
    setupTitle(renderContext, presentation.header)
    // A keyless remember keeps the renderContext and presentation from the first composition
    // inside this lambda for as long as the screen stays composed, so every recomposition passes
    // the same handler instance down.
    val presenterImpl: (ListItemsPresenter) -> Unit = remember {
        { presenter: ListItemsPresenter ->
            renderContext.onEntityClick(presentation, presenter)
        }
    }
    // The skeleton shows until presentation.strings yields a CardListScreen, and every section
    // then gets the same remembered click handler.
    renderContext.loadingAsyncStyledScreen(
        results = presentation.strings,
        skeletonLoading = { MobilePaymentListSkeletonLoading() },
        content = { presentationModel: CardListScreen ->
            Content(presentationModel, presenterImpl)
        },
    )
}

private fun RenderContext.onEntityClick(presentation: CardListScreen2, item: ListItemsPresenter) {
    // The presentation maps the tapped item to an action. OpenCardList and OpenCardDetail both
    // push the same card list screen, only with different entities.
    when (val action = presentation.createPresenter(item)) {
        is MobilePaymentListAction.Activate -> this.navigateToInactiveCardList(action.entity)
        is MobilePaymentListAction.OpenCardList -> this.pushCardListScreen(action.entity)
        is MobilePaymentListAction.OpenCardDetail -> this.pushCardListScreen(action.entity)
        is MobilePaymentListAction.ShowSnackbar -> this.navFeature.showWithDefaults(action.entity)
        is MobilePaymentListAction.ShowDialog -> this.navFeature.dismissDialog(action.entity) {}
        is MobilePaymentListAction.OpenPresentation -> this.observePresentations(action.entity)
        // Unknown and null actions fall through silently, so a tap on an item with no mapped
        // action does nothing.
        MobilePaymentListAction.Unknown -> Unit
        null -> Unit
    }
}

fun RenderContext.navigateToMobilePaymentList(presentation: CardListScreen2) {
    // The route string identifies this destination, and the builder block adds the features every
    // render of it must have.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_services.services.mobilePaymentList") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        RendererFactory.createDefault(
            presentation,
            entry = { renderContext, screenPresentation ->
                MobilePaymentListScreen(renderContext, screenPresentation)
            },
        ),
    )
}

/**
 * Sections stack top to bottom: the optional add option, the optional default card section, then
 * the full card list. The list is always present, even when empty.
 */
@Composable
private fun Content(presentation: CardListScreen, onEntityClick: (ListItemsPresenter) -> Unit) {
    ScrollToTopColumn(Modifier.fillMaxSize()) {
        // Padding above the first card and bottom padding below the last keep the content clear of
        // the column's edges while scrolling.
        Spacer(Modifier.height(Theme.padding.defaultPadding))
        AddNewCard(presentation, onEntityClick)
        DefaultCardSection(presentation, onEntityClick)
        // The card list section has no null check, so it draws even when cardList holds no items.
        SectionCard {
            ListItems(
                items = presentation.cardListModel.items,
                itemEntry = onEntityClick,
            )
        }
        Spacer(Modifier.height(Theme.padding.bottomPadding))
    }
}

@Composable
private fun AddNewCard(
    presentation: CardListScreen,
    onEntityClick: (ListItemsPresenter) -> Unit,
) {
    // title2 resolves to the model's header.
    val option = presentation.title2
    // A null header skips the whole section, leaving no empty SectionCard behind.
    if (option != null) {
        SectionCard {
            ListItem(option, onEntityClick)
        }
    }
}

@Composable
private fun DefaultCardSection(
    presentation: CardListScreen,
    onEntityClick: (ListItemsPresenter) -> Unit,
) {
    // footer supplies this section's items.
    val cardList = presentation.footer
    // A null footer removes the section, so the full card list moves up directly under the add
    // option.
    if (cardList != null) {
        SectionCard {
            ListItems(
                items = cardList.items,
                itemEntry = onEntityClick,
            )
        }
    }
}

@Composable
private fun MobilePaymentListSkeletonLoading() {
    // Always four placeholder cards, whatever the number of cards that later load.
    SkeletonLoaders.fullColumnSkeleton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Theme.padding.skeletonListMargin),
        content = {
            SectionCard { ShimmerCard() }
            repeat(3) {
                // One card placeholder plus three options placeholders; repeat(3) gives the "four"
                // in total.
                SectionCard { OptionsSection() }
            }
        },
    )
}

/** A payment card's placeholder: its picture and two text lines in a full-width 58 dp row. */
@Composable
private fun ShimmerCard() {
    // The row's end padding and the spacing between children both use the theme's gap, so the last
    // placeholder sits one gap from the edge.
    Row(
        modifier = Modifier
            .padding(end = getPadding().spacing.gap)
            .fillMaxWidth()
            .height(58.dp),
        horizontalArrangement = Arrangement.spacedBy(getPadding().spacing.gap, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // size respects the row's 58 dp height, so this 40 by 60 request is clamped to 40 by 58.
        // The start padding insets it from the left edge.
        Shimmer(Modifier.padding(start = getPadding().spacing.start).size(40.dp, 60.dp))
        // Row measures unweighted children in order, so this takes 70% of the width left after the
        // picture, not of the whole row.
        Shimmer(Modifier.fillMaxWidth(0.7f).requiredHeight(16.dp))
        // requiredSize ignores incoming constraints, so this square stays 16 by 16 dp even if the
        // text bar has used up the remaining width.
        Shimmer(Modifier.requiredSize(16.dp))
    }
}

/** An options section's placeholder: header, one 54 dp row, a separator and an option. */
@Composable
private fun OptionsSection() {
    // Gaps above and below the header skeleton match the theme spacing used between the other
    // placeholder pieces.
    Spacer(Modifier.height(getPadding().spacing.gap))
    ListHeaderSkeleton()
    Spacer(Modifier.height(getPadding().spacing.gap))
    // Padding is applied before requiredHeight, so the bar is inset horizontally, but its 54 dp
    // height holds regardless of the parent's height limits.
    Shimmer(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = getPadding().content.horizontalPadding)
            .requiredHeight(54.dp)
    )
    Spacer(Modifier.height(getPadding().spacing.gap))
    // The separator divides the wide bar from the trailing option skeleton, mirroring a loaded
    // section's layout.
    Separators.StartingLeft()
    ListOptionSkeleton()
}

// The screen's calls in the forms they are written in.

/** A snackbar action's model is shown as it is. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(model: pl.dorlelor.square.app.widget.SnackbarModel) =
    showSnackbar(model)

/** A wallet action runs under the feature's loader while the screen waits on it; [onResult] gets its result. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.dismissDialog(
    action: pl.dorlelor.square.app.common.domain.GuardedTask,
    onResult: (Any?) -> Unit,
) = load(action, doOnSuccess = onResult)

/** [RendererFactory.createDefault] with the render context handed to [entry] as its first argument. */
private fun RendererFactory.createDefault(
    presentation: CardListScreen2,
    entry: @Composable (RenderContext, CardListScreen2) -> Unit,
) = createDefault(presentation) { entry(this, it) }

/** A section's items, those that are list widgets, in their order. */
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListItems(items: List<*>, itemEntry: (ListItemsPresenter) -> Unit) =
    ListItems(items.filterIsInstance<pl.dorlelor.square.app.widget.lists.base.StateProvider>(), onClickListener = itemEntry)

/** The payment method option (the builder's paymentMethod) that opens the list. */
private val CardListScreen.title2 get() = header

/** The debit and credit card section, the full card list under the default card. */
private val CardListScreen.cardListModel get() = cardList
