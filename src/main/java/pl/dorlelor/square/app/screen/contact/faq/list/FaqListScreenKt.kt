/*
 * Renders the FAQ list screen. It sets the title from the presenter and shows a skeleton until the
 * presenter's items arrive. It then draws a lazy column with a search field, an optional
 * empty-result prompt, one accordion card per category and a trailing spacer. A row click asks the
 * presenter for an action, and OpenDetails pushes the details screen. navigate pushes this screen
 * with its required features, and its render lambda calls back into renderScreen through the
 * overload that takes an explicit composer.
 */
package pl.dorlelor.square.app.screen.contact.faq.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListAction
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState.CategoryItem
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState.EmptyResultPrompt
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.screen
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.contact.faq.details.pushFaqDetailsListScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.column.LazyColumnTestable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidgetSearch
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The title is set before loading starts, so it shows while the skeleton is drawn.
 */
@Composable
internal fun renderScreen(render: RenderContext, presenter: FaqListPresenter) {
  val title = presenter.title
  setupTitle(render, title)
  SkeletonLoading(render, presenter.items, skeleton = { FaqListComposables.previewLambda(currentComposer, 0) }) { model ->
    // The click handler is remembered until the render context or the presenter changes.
    val onClick = remember(render, presenter) {
      { placeholder: Placeholder ->
        navigateToDetails(render, placeholder, presenter)
      }
    }
    // The loaded model is cast to FaqListState, so SkeletonLoading must deliver that type for
    // these items.
    renderContent(model as FaqListState, onClick)
  }
}

@Composable
private fun renderContent(state: FaqListState, onClick: (Placeholder) -> Unit) {
  // Both flows are read as state, so a new category list or prompt recomposes the column.
  val categories = state.categories.collectAsState().value
  val emptyPrompt = state.emptyResultPrompt.collectAsState().value
  LazyColumnTestable(Modifier.fillMaxSize()) {
    // The first item holds the top list-edge spacer and the search field bound to the state's
    // search input.
    item {
      Spacer(Modifier.height(getPadding().spacing.listEdge))
      TextInputWidgetSearch(state.searchTextInput)
    }

    // This item is always emitted but stays empty while there is no empty-result prompt.
    item {
      val prompt = emptyPrompt
      if (prompt != null) {
        SectionCard {
          ListItems(prompt.items, onClickListener = onClick)
        }
      }
    }
    // Each category gets its own card, and its rows route clicks through the same remembered
    // handler.
    items(categories) { category ->
      SectionCard {
        // The accordion hands on the clicked row's placeholder.
        widget(category) { onClick(it as Placeholder) }
      }
    }

    item { FaqListComposables.itemLambda(this, currentComposer, 0) }
  }
}

/**
 * Asks the presenter to turn the clicked placeholder into an action. Only OpenDetails navigates,
 * pushing the details screen with the action's presentation.
 */
private fun navigateToDetails(
  context: RenderContext,
  placeholder: Placeholder,
  presenter: FaqListPresenter,
) {
  when (
    val action = presenter.createPresenter(placeholder)
  ) {
    is FaqListAction.OpenDetails ->
      context.pushFaqDetailsListScreen(action.presentation)
    // Idle leaves the screen unchanged.
    FaqListAction.Idle -> Unit
  }
}

/**
 * Pushes the list screen with the given presenter, combining the navigation options with the
 * render lambda that draws it.
 */
fun RenderContext.navigate(presentation: FaqListPresenter) {
  renderWithOptions(
    NavOptions {
      addRequiredFeatures(GlobalNotificationFeature, NavigationBarFeature(), AlwaysDismissible, EchoFeature)
    },
    screen(presentation, renderLambda = FaqListComposables.renderLambda),
  )
}

/**
 * [renderScreen] in the lowered form the render singleton (FaqListComposables.renderLambda) calls it: the changed flags
 * of its two arguments are passed on. Its own JVM name keeps it apart from the composable's compiled form.
 */
@JvmName("renderScreenLowered")
internal fun renderScreen(render: RenderContext, presenter: FaqListPresenter, composer: Composer, changed: Int) {
  // The composable overload is wrapped as a lambda so it can be cast and invoked with the composer
  // and changed flags passed in.
  val content: @Composable (RenderContext, FaqListPresenter) -> Unit = { context, list -> renderScreen(context, list) }
  @Suppress("UNCHECKED_CAST")
  (content as androidx.compose.runtime.internal.ComposableLambda)(render, presenter, composer, changed)
}
