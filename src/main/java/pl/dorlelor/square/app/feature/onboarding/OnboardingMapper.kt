/*
 * Builds the onboarding screen model from a server response in one pass. The response's banking
 * mode picks both the label on the last slide's button and the action stored as backEntity. The
 * close button always carries CloseAction as its id. Each slide becomes an image, a title row, a
 * description row and a button, and the slide's index drives both its test keys and whether it is
 * treated as the last slide.
 */
package pl.dorlelor.square.app.feature.onboarding

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.banking.domain.BankingMode
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.test.OnboardingGeneralKeys
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowDescriptionModel
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations

object OnboardingMapper {

  fun toOnboardingScreen(onboardingResponse: OnboardingResponse): OnboardingScreen {
    val title = onboardingResponse.title
    val type = onboardingResponse.onboardingType
    // onboardingType holds the label text for the last slide's button: MOBILE_PAYMENT calls
    // mobilePaymentFinishButton(), while DEFAULT reads the finishButton property.
    val onboardingType = when (type) {
      BankingMode.MOBILE_PAYMENT -> Translations.OnboardingTranslations.texts.mobilePaymentFinishButton()
      BankingMode.DEFAULT -> Translations.OnboardingTranslations.texts.finishButton
    }
    // Because this when is used as a value, it must cover every BankingMode. MOBILE_PAYMENT backs
    // out with CloseAction and DEFAULT with NextAction.
    val onboardingAction: OnboardingAction = when (onboardingResponse.onboardingType) {
      BankingMode.MOBILE_PAYMENT -> OnboardingAction.CloseAction
      BankingMode.DEFAULT -> OnboardingAction.NextAction
    }
    val key = Translations.OnboardingTranslations.texts.closeButton
    // The close button's accessibility text comes from the closeButton translation. Its id,
    // CloseAction, is what the presenter matches to dismiss the screen.
    val model =
      ContentDescriptorModel(contentDescriptor = AccessibilityProvider.from(key), id = OnboardingAction.CloseAction)

    val header = TextNodeFactory.createStyledText(title, "onboarding.general.top_bar")

    // Slides keep the response's order, and index 0 yields the first slide's title and description
    // keys.
    val slides = onboardingResponse.slides.mapIndexed { index, slide ->
      val imageSource = ImageSource.DocumentImage(StaticDocumentPath(slide.icon.url))
      val titleSpacedDescriptionRow = ListRowDescriptionModel(
        description = TextNodeFactory.createPlainText(slide.title, OnboardingGeneralKeys.INSTANCE.titleKey(index))
      )
      val descriptionRow = SpacedDescriptionRow(
        text = TextNodeFactory.createPlainText(slide.description, OnboardingGeneralKeys.INSTANCE.descriptionKey(index))
      )
      // Only the last slide gets the finish label and CloseAction, and the others carry
      // Placeholder.empty(). A single slide is its own last slide. With no slides, lastIndex is -1
      // and nothing is mapped.
      val button = when (index == onboardingResponse.slides.lastIndex) {
        true -> Button(
          style = Button.ButtonStyle.primary(),
          label = onboardingType,
          next = OnboardingAction.CloseAction
        )

        false -> Button(
          style = Button.ButtonStyle.primary(),
          label = Translations.OnboardingTranslations.texts.nextButton(),
          next = Placeholder.empty()
        )
      }

      OnboardingScreen.Slide(imageSource, titleSpacedDescriptionRow, descriptionRow, button)
    }
    return OnboardingScreen(
      closeButton = model,
      header = header,
      slides = slides,
      backEntity = onboardingAction
    )
  }
}
