/*
 * Lists where the welcome screen can lead. Every route except Dismiss and OpenUrl holds the
 * presentation the next screen needs, which the presenter creates before returning the route.
 * OpenUrl carries only a link string.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.activation.ActivationView
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardScreen
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.ProductPickerScreen
import pl.dorlelor.square.app.feature.settings.language.LanguageDependencies
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationPresenter

sealed class WelcomeScreenRoute : CommonMarker {

  class OpenUrl(val url: String) : WelcomeScreenRoute()

  object Dismiss : WelcomeScreenRoute()

  class OpenLanguageSettings(val presentation: LanguageDependencies) : WelcomeScreenRoute()

  class OpenActivation(val presentation: ActivationView) : WelcomeScreenRoute()

  class OpenAtmsDashboard(val presentation: AtmsDashboardScreen) : WelcomeScreenRoute()

  class OpenContact(val presentation: DashboardView) : WelcomeScreenRoute()

  class OpenProductPicker(val presentation: ProductPickerScreen) : WelcomeScreenRoute()

  /**
   * OpenProfileActivation holds an ActivationPresenter, while OpenActivation holds an
   * ActivationView, and each is filled from a different factory method.
   */
  class OpenProfileActivation(val presentation: ActivationPresenter) : WelcomeScreenRoute()
}
