/*
 * Shows a full-screen, scrollable list of sectioned entries for one third-party consent and reacts
 * to taps on them. navigateToDetails pushes the screen with its navigation features, and the
 * composable reads its title texts and sections from the given dependencies. Each tap goes to
 * dependencies.createPresenter, and its action either opens the revoke screen with the action's
 * presentation or does nothing.
 */
package pl.dorlelor.square.app.screen.settings.consents.thirdparty.details.caf

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.CafConsentAction
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.CafConsentDetailsDependencies
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.settings.consents.revoke.navigateToRevoke
import pl.dorlelor.square.app.widget.ListEntity
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn

@Composable
private fun ThirdPartyConsentsCafDetailsSettingsScreen(
  screen: RenderContext,
  dependencies: CafConsentDetailsDependencies
) {
  setupTitle(screen, dependencies.texts)
  // The click lambda is built again only when the dependencies object changes, so the list gets
  // the same listener across recompositions.
  val onItemClick = remember(dependencies) {
    { entity: ListEntity -> handleEntityClick(screen, dependencies, entity) }
  }
  // The state is read once per dependencies object; a later value from dependencies.router is not
  // shown until dependencies itself changes.
  val state = remember(dependencies) { dependencies.router }
  ListSectionsTooltipScrollableColumn(modifier = Modifier.fillMaxSize(),
      sections = state.items, onClickListener = onItemClick)
}

// Opens the revoke screen when the clicked entry asks for it.
private fun handleEntityClick(
  screen: RenderContext,
  dependencies: CafConsentDetailsDependencies,
  model: ListEntity
) {
  // Only ShowRevokeAction leads to navigation; NoAction leaves the screen unchanged.
  when (val action = dependencies.createPresenter(model)) {
    is CafConsentAction.ShowRevokeAction -> screen.navigateToRevoke(action.presentation)
    CafConsentAction.NoAction -> Unit
  }
}

fun RenderContext.navigateToDetails(presentation: CafConsentDetailsDependencies) {
  renderWithOptions(
      NavOptions {
        // The details screen asks for the global notification, navigation bar and
        // always-dismissible features.
        addRequiredFeatures(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
      },
      render(presentation) {
        // Inside render, this is the render context and it is the same dependencies object passed
        // in as presentation.
        ThirdPartyConsentsCafDetailsSettingsScreen(this, it)
      })
}
