/*
 * Shows a screen for managing a card's multi-currency setting. navigateToManageMultiCurrency
 * pushes it with its navigation options. ManageMultiCurrencyScreen sets the toolbar title and
 * shows a skeleton until the view's state yields a model, then ManageMultiCurrency draws the
 * content from that model. A tap on a currency row goes through the view's createRouter to become
 * an action, and handleEffect carries that action out. The account rows are read as Compose state,
 * so the list redraws when it changes.
 */
package pl.dorlelor.square.app.screen.finance.cards.multicurrency

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyAction
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyServiceModel
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.widget.lists.option.CurrencyCheckboxOption
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.option.CurrencyDescription
import pl.dorlelor.square.ui.widget.list.option.CurrencyDescriptionLoading
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

/**
 * Lays out the loaded content in one scrolling column: header, description, card picker, info tip,
 * then one row per currency option. The model supplies every shown value, and the view supplies
 * the routing for row taps.
 */
@Composable
private fun ManageMultiCurrency(render: RenderContext, model: MulticurrencyServiceModel, view: MultiCurrencyView) {
   // The scroll state is remembered, so the scroll position survives recomposition.
   Column(
      Modifier
         .fillMaxSize()
         .verticalScroll(rememberScrollState())
   ) {
      Spacer(Modifier.height(getPadding().vertical.large))
      SectionCard {
         ListHeader(model.title)
         SegmentedText(
            model.description,
            Modifier.padding(horizontal = getPadding().horizontal.screen),
            style = AppTheme.typography.captionTextHalfHalf,
         )
         Spacer(Modifier.height(getPadding().vertical.small))
         Separators.StartingLeft()
         DropdownPicker(model.cardPicker)
         Separators.StartingLeft()
         Spacer(Modifier.height(getPadding().vertical.large))
         BorderedInfotip(model.infoBorderedText)
         Spacer(Modifier.height(getPadding().vertical.small))
         // Collecting as state subscribes this composable to accountsList, so a new list re-runs
         // this block. The value is cast to a list of CurrencyCheckboxOption for
         // CurrencyDescription.
         val accounts = model.accountsList.collectAsState().value as List<CurrencyCheckboxOption>
         // A separator comes before each row, so N options give N separators. An empty list leaves
         // the card ending after the info tip spacer.
         accounts.fastForEach { option ->
            Separators.StartingLeft()
            // The row reports an entity id. The view turns it into an action, and handleEffect
            // runs that action on this render context.
            CurrencyDescription(option) { entityId ->
               render.handleEffect(view.createRouter(entityId))
            }
         }
      }
      Spacer(Modifier.height(getPadding().vertical.large))
   }
}

/**
 * Placeholder shown while the state is loading. It draws two header groups, each with three
 * currency-row placeholders, so six rows in all.
 */
@Composable
private fun ManageMultiCurrencyLoading() {
   FullColumnSkeleton {
      Spacer(Modifier.height(getPadding().vertical.large))
      SectionCard {
         repeat(2) {
            Spacer(Modifier.height(getPadding().vertical.small))
            ListHeaderLoading()
            repeat(3) {
               CurrencyDescriptionLoading()
            }
            Spacer(Modifier.height(getPadding().vertical.small))
         }
      }
   }
}

/**
 * The title is set before loading resolves, so the toolbar shows during the skeleton too.
 * SkeletonLoading chooses placeholder or content from screen.state, and the loaded value is cast
 * to MulticurrencyServiceModel.
 */
@Composable
private fun RenderContext.ManageMultiCurrencyScreen(screen: MultiCurrencyView) {
   setupTitle(screen.toolbar)
   SkeletonLoading(
      screen.state,
      loading = { ManageMultiCurrencyLoading() },
   ) {
      ManageMultiCurrency(this, it as MulticurrencyServiceModel, screen)
   }
}

/**
 * Only ShowAuthorizationResult has an effect. It shows the result through the navigation feature
 * with defaults, and the callback hands the outcome to handleAuthorizationResult.
 */
private fun RenderContext.handleEffect(action: MulticurrencyAction) {
   when (action) {
      is MulticurrencyAction.ShowAuthorizationResult ->
         getNavFeature().showWithDefaults(action.authorizationResult) { authResult ->
            handleAuthorizationResult(authResult as PresentationResult)
         }
      // Nothing to do on dismiss.
      MulticurrencyAction.Dismiss -> Unit
   }
}

/**
 * Entry point for this screen. The options make it always dismissible, add a navigation bar, and
 * put AlwaysVisibleNavFeature among the expelled features.
 */
fun RenderContext.navigateToManageMultiCurrency(presentation: MultiCurrencyView) {
   renderWithOptions(
      NavOptions {
         addFeature(AlwaysDismissible, NavigationBarFeature())
         addExpelledFeatures(AlwaysVisibleNavFeature::class)
      },
      render(presentation) { ManageMultiCurrencyScreen(it) },
   )
}
