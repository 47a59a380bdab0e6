/*
 * Pushes the card list as a horizontally paged screen under the name pl.dorlelor.user.home.cards.
 * The options builder lists the required features: the navigation bar, the paging list and
 * always-dismissible. The paging feature takes the presenter along with factories for the pager
 * placeholder, each page's render-stack name, its content and its nav name.
 */
package pl.dorlelor.square.app.screen.finance.cards

import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.nav.NavRoutes
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.app.screen.finance.cards.details.CardDetails
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * Pushes a screen for cards list
 */
fun RenderContext.pushCardListScreen(presentation: CardScreen) = renderWithOptions(
    NavOptions("pl.dorlelor.user.home.cards") {
        // Each page's content comes from CardDetails on this same render context. Its stack name
        // is the factory argument prefixed with card_detail_. The nav name factory ignores its
        // argument, so every page gets cardRoute(). The renderer passed alongside these options is
        // Renderer.empty().
        addRequiredFeatures(
            NavigationBarFeature(),
            HorizontalPagingListFeature.create<CardView>(
                presentation = presentation,
                placeholderFactory = CardListComposableSingletons.pagerPlaceholder,
                renderStackNameFactory = { "card_detail_$it" },
                pageFactory = { card ->
                    this@pushCardListScreen.CardDetails(card)
                },
                navNameFactory = { NavRoutes.cardRoute() }
            ),
            AlwaysDismissible,
        )
    },
    Renderer.empty(),
)
