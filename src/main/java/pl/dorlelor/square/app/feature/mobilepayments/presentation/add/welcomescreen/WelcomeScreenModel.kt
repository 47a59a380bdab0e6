package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen

import pl.dorlelor.square.app.widget.OnboardingItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

/**
 * Built once per presenter. It holds the onboarding image and title, the description and the
 * proceed button.
 */
data class AddCardToPlatformPayWelcomeScreenModel(
    val onboardingModel: OnboardingItem,
    val description: SpacedDescriptionRow,
    val proceedButton: Button,
)

/** The welcome screen's model under the name the WelcomeScreen contract uses. */
typealias WelcomeScreenModel = AddCardToPlatformPayWelcomeScreenModel
