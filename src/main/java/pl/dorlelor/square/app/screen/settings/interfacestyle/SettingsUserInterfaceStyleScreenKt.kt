/*
 * Shows a list of interface-style entries and sends each tap to the dependencies. The three public
 * functions all push the same screen with a navigation bar and always-dismissible behaviour, and
 * set the title from presentation.texts before drawing the list.
 */
package pl.dorlelor.square.app.screen.settings.interfacestyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStyleDependencies
import pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStyleResult
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.ListEntity
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn

@Composable
private fun SettingsUserInterfaceStyleScreen(
  screen: RenderContext,
  dependencies: InterfaceStyleDependencies
) {
  val onItemClick = remember(dependencies) {
    { entity: ListEntity -> handleEntityClick(screen, entity, dependencies) }
  }
  // Only entries that are StateProvider instances are shown, so other items in state.items are
  // silently skipped.
  ListItemsColumn(items = dependencies.state.items.filterIsInstance<StateProvider>(), onClickListener = onItemClick)
}

private fun handleEntityClick(
  screen: RenderContext,
  entity: ListEntity,
  dependencies: InterfaceStyleDependencies
) {
  // The only handled result is Done, which needs no further navigation from this screen.
  when (dependencies.onItemClicked(entity)) {
    InterfaceStyleResult.Done -> Unit
  }
}

fun RenderContext.pushUserInterfaceSettingsScreen(presentation: InterfaceStyleDependencies) {
  renderWithOptions(
      NavOptions {
        addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
      },
      render(presentation) {
        setupTitle(this, presentation.texts)
        SettingsUserInterfaceStyleScreen(this, it)
      })
}

/**
 * Another name for pushUserInterfaceSettingsScreen, with the same options and content.
 */
fun RenderContext.navigateToInterfaceStyle(presentation: InterfaceStyleDependencies) = pushUserInterfaceSettingsScreen(presentation)

fun RenderContext.pushInterfaceStyleScreen(presentation: InterfaceStyleDependencies) = pushUserInterfaceSettingsScreen(presentation)
