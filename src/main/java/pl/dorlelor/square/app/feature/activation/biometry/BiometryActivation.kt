/*
 * Presents the biometry activation card and, on completion, creates a new value with generateUuid
 * and stores it in the mobile profile repository. The card's texts are looked up in translations
 * by the biometry type's enum name. awaitCompletion writes the value through the repository,
 * clears the repository cache only after that write succeeds, and returns the same value as an
 * ActivationCodeInput event.
 */
package pl.dorlelor.square.app.feature.activation.biometry

import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationCodeInput
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.storage.StorageException
import pl.dorlelor.square.lib.translations.Translations
import unnamed.generateUuid

internal class BiometryActivation(
    biometryType: BiometricType,
    private val mobilePasswordRepository: MobileProfileRepository,
) : ActivationForm {

    private val content = createContent(biometryType)

    private fun createContent(
        biometryType: BiometricType,
    ): ActivationStep.TwoDescriptionCancelStep {
        // UNKNOWN falls back to TOUCH_ID, so both translation keys below resolve to TOUCH_ID
        // texts. The local var shadows the parameter, and the field passed in is left unchanged.
        var biometryType = biometryType
        if (biometryType == BiometricType.UNKNOWN) biometryType = BiometricType.TOUCH_ID

        val biometry = Translations.ActivationTranslations.biometry

        return ActivationStep.TwoDescriptionCancelStep(
            title = biometry.cardTitle,
            mobileNumber = biometry.translate("title_" + biometryType.name),
            description1 = SpacedDescriptionRow(biometry.translate(biometryType.name)),
            description2 = SpacedDescriptionRow(biometry.description),

            closeButtonAction = ActivationAction.CLOSE,
            primaryButton = Button(
                style = Button.Style.PrimaryInverted,
                title = biometry.buttons.primary,
                event = ActivationAction.Skip
            ),
            secondaryButton = Button(
                style = Button.Style.SecondaryInverted,
                title = biometry.buttons.secondary,
                event = ActivationAction.Retry
            )
        )
    }

    override val state get() = content

    override suspend fun awaitCompletion(): ActivationEvent {
        val newMobilePassword = generateUuid()

        try {
            mobilePasswordRepository.setEmail(newMobilePassword)
        } catch (storageException: StorageException) {
            // Only storage failures become a PresentationException, and the cache is not cleared
            // in that case. Other exceptions pass through unchanged.
            throw PresentationException()
        }

        mobilePasswordRepository.clearCache()

        return ActivationCodeInput(newMobilePassword)
    }
}
