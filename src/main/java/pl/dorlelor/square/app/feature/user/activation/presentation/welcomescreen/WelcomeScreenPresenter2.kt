/*
 * Connects the welcome screen to navigation. On construction it builds the view model, giving it
 * an items factory set up from the configuration, proposal link, product list and feature flags,
 * plus the presenter's lifecycle. The screen model is read once and returned by getWelcomeState.
 * openWelcomeScreen maps each button's command to a route and creates the target presentation
 * through the injected factories. Anything else goes to InteractionUtils, with a Dismiss route
 * supplied as the fallback.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.common.presentation.factory.AtmsPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.ContactDashboardPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.ProfilePresentationFactory
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.language.LanguageManager
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.OpenProposalLink
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowAtms
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowContact
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowHome
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowLanguage
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowNewCustomerProducts
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowOrders
import pl.dorlelor.square.app.widget.Placeholder

class WelcomeScreenPresenter2(
  configuration: AppConfiguration2,
  proposalLink: String?,
  newCustomerProducts: List<NewCustomerProduct>?,
  languageService: LanguageManager,
  languageRepository: LanguageRepository,
  private val profileActivationPresentationFactory: ProfilePresentationFactory,
  private val contactPresentationFactory: ContactDashboardPresentationFactory,
  private val atmsPresentationFactory: AtmsPresentationFactory,
  private val orderNewProductByNewClientFactory: ExternalServicePresentationFactory,
  functionalities: AppInfoResponse.Functionalities,
) : BasePresentation(),
  WelcomeScreenPresenter {

  /**
   * enabled comes from isDebug, so the factory's middle link, which carries ShowAtms, is built
   * only in debug configurations. lifecycle is inherited from BasePresentation, and the view model
   * attaches its language loading to it.
   */
  private val welcomeScreenViewModel = WelcomeScreenViewModel(
    mapper = WelcomeScreenItemsFactory(
      enabled = configuration.isDebug,
      proposalLink = proposalLink,
      newCustomerProducts = newCustomerProducts,
      functionalities = functionalities,
    ),
    languageService = languageService,
    languageRepository = languageRepository,
    lifecycle = lifecycle,
  )

  /**
   * The model is taken once at construction, so getWelcomeState returns the same instance on every
   * call.
   */
  private val screenModel = welcomeScreenViewModel.screenModel

  override fun getWelcomeState(): ProfileActivationWelcomeScreenModel = screenModel

  /**
   * ShowOrders is carried by the primary button. ShowLanguage is compared with == and not with is,
   * but as an object it matches its single instance either way.
   */
  override fun openWelcomeScreen(entity: Placeholder): WelcomeScreenRoute = when {
    entity is ShowOrders -> {
      // A new ActivationState is built for every tap, so each activation starts from a freshly
      // constructed state.
      WelcomeScreenRoute.OpenActivation(profileActivationPresentationFactory.createProfileActivationPresentation(ActivationState()))
    }
    entity is ShowAtms -> {
      WelcomeScreenRoute.OpenProfileActivation(profileActivationPresentationFactory.createUserActivationPresentation())
    }
    entity is ShowHome -> {
      WelcomeScreenRoute.OpenAtmsDashboard(atmsPresentationFactory.createAtmsDashboardPresentation())
    }
    entity is ShowContact -> {
      WelcomeScreenRoute.OpenContact(contactPresentationFactory.createContactDashboardPresentation())
    }
    entity is OpenProposalLink -> {
      WelcomeScreenRoute.OpenUrl(entity.proposalLink)
    }
    entity is ShowNewCustomerProducts -> {
      // The list comes from the command, and it is the same list the factory received at
      // construction.
      WelcomeScreenRoute.OpenProductPicker(orderNewProductByNewClientFactory.createProductPickerPresentation(entity.newCustomerProducts))
    }
    entity == ShowLanguage -> {
      WelcomeScreenRoute.OpenLanguageSettings(profileActivationPresentationFactory.createLanguagePresentation())
    }
    else -> InteractionUtils.handleUnhandledInteraction(entity) { WelcomeScreenRoute.Dismiss }
  }
}
