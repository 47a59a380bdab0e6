/*
 * Builds the welcome screen's content from its constructor settings and the current translations.
 * buildModel assembles a primary button, at most one new-product button and a group of link
 * buttons, and wires the language button to the view model's state flow. buildTitle turns a
 * language into that button's label, and the view model later emits it into the same flow. The
 * factory keeps no mutable state, and each call reads the translations again.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen

import pl.dorlelor.square.app.common.domain.createStateFromMutable
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.OpenProposalLink
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowAtms
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowContact
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowHome
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowLanguage
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowNewCustomerProducts
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenCommand.ShowOrders
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

internal class WelcomeScreenItemsFactory(
  private val enabled: Boolean,
  private val proposalLink: String?,
  private val newCustomerProducts: List<NewCustomerProduct>?,
  private val functionalities: AppInfoResponse.Functionalities,
) {

  /**
   * The ATMs and contact links are always present. The middle link exists only when enabled is
   * true, because takeIf gives null otherwise and listOfNotNull drops it, so the group has two
   * buttons or three.
   */
  private fun buildActivationButtons(): List<Button> = listOfNotNull(
    ProfileTranslations.welcomeScreen().atms()
      .let { Button(Button.Style.linkWithIcon(ImageSource.FontAwesomeImage.fromCode("f3c5")), it, command = ShowHome) },
    ProfileTranslations.welcomeScreen().profileActivation()
      .takeIf { enabled }
      ?.let { Button(Button.Style.link(), it, command = ShowAtms) },
    ProfileTranslations.welcomeScreen().contact()
      .let { Button(Button.Style.linkWithIcon(ImageSource.IconImage(Icon.FeatureIcon.SUPPORT)), it, command = ShowContact) },
  )

  fun buildTitle(language: Language) = TextAction(
    title = titleForLanguage(language),
    command = ShowLanguage,
  )

  /**
   * The when has no else branch, so it must cover every Language value, and a new language needs a
   * branch here to compile.
   */
  private fun titleForLanguage(language: Language) = when (language) {
    Language.PL -> ProfileTranslations.welcomeScreen().language().polish()
    Language.EN -> ProfileTranslations.welcomeScreen().language().english()
    Language.UA -> ProfileTranslations.welcomeScreen().language().ukrainian()
  }

  /**
   * This reads form.stateFlow, so the view model must create that flow before it calls this
   * method.
   */
  fun buildModel(form: WelcomeScreenViewModel): ProfileActivationWelcomeScreenModel = ProfileActivationWelcomeScreenModel(
    selectLanguageButton = createStateFromMutable(form.stateFlow),
    title = ProfileTranslations.welcomeScreen().title(),
    subtitle = ProfileTranslations.welcomeScreen().subtitle(),
    items = buildList {
      add(
        Button(
          style = Button.Style.primaryInverted(),
          title = ProfileTranslations.welcomeScreen().activation(),
          command = ShowOrders,
        ),
      )

      // With the selfie flag on, the product button opens the product picker and appears only when
      // newCustomerProducts is non-null, and proposalLink is ignored. With the flag off, it opens
      // proposalLink and appears only when that link is non-null. An empty but non-null product
      // list still adds the button.
      if (functionalities.isSelfieSylanoEnabled) {
        newCustomerProducts?.let {
          add(
            Button(
              style = Button.Style.secondaryInverted(),
              title = ProfileTranslations.welcomeScreen().newProduct(),
              command = ShowNewCustomerProducts(it),
            ),
          )
        }
      } else {
        proposalLink?.let {
          add(
            Button(
              style = Button.Style.secondaryInverted(),
              title = ProfileTranslations.welcomeScreen().newProduct(),
              command = OpenProposalLink(it),
            ),
          )
        }
      }

      // The link buttons are spread into one group, added last, after the primary button and the
      // optional product button.
      add(
        ButtonGroup.of(*buildActivationButtons().toTypedArray()),
      )
    },
  )
}
