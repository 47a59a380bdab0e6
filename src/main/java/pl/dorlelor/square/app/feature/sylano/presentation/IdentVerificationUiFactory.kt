package pl.dorlelor.square.app.feature.sylano.presentation

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations.SylanoTranslations

internal object IdentVerificationUiFactory {

    fun createAnnouncement() = AnnouncementContent(
        image = ImageSource.IconImage(Icon.ServiceIcon.PHOTO_TRANSFER_L),
        title = SylanoTranslations.verification.introTitle,
        content = SylanoTranslations.verification.introDescription,
        closeAction = Button(
            style = Button.ButtonStyle.primaryInverted(),
            title = SylanoTranslations.verification.closeButton,
            action = SylanoPresentationAction.SylanoActionClose
        ),
        helpAction = Button(
            style = Button.ButtonStyle.secondaryInverted(),
            title = SylanoTranslations.verification.startButton,
            action = SylanoPresentationAction.SylanoActionStart
        )
    )

    /**
     * Document steps get camera prompts with the start action. Every challenge gets a timed prompt
     * with the retry action and the given progress as its time.
     */
    fun createVerificationWidget(
        sylanoVerificationType: VerificationType,
        progress: Duration
    ): ScanWidgetState.PermissionPrompt = when (sylanoVerificationType) {
        VerificationType.DocumentFront, VerificationType.Document -> {
            // The front side offers going back, while the back side uses the back-button variant.
            ScanWidgetState.PermissionPrompt.CameraPrompt.CameraPromptWithGoBack(
                accessibility = ContentDescriptorModel(AccessibilityProvider.from(SylanoTranslations.verification.cameraAccessibility)),
                image = ImageSource.IconImage(Icon.FeatureIcon.DOCUMENT_SCAN_FRONT),
                message = SylanoTranslations.verification.documentFrontMessage,
                action = SylanoPresentationAction.SylanoActionStart
            )
        }

        VerificationType.DocumentBack -> {
            ScanWidgetState.PermissionPrompt.CameraPrompt.CameraPromptWithBackButton(
                accessibility = ContentDescriptorModel(AccessibilityProvider.from(SylanoTranslations.verification.cameraAccessibility)),
                image = ImageSource.IconImage(Icon.FeatureIcon.DOCUMENT_SCAN_BACK),
                message = SylanoTranslations.verification.documentBackMessage,
                action = SylanoPresentationAction.SylanoActionStart
            )
        }

        is VerificationType.Challenge.LookRight -> {
            ScanWidgetState.PermissionPrompt.TimedPrompt.DelayedTimedPrompt(
                message = SylanoTranslations.verification.lookRightMessage,
                time = progress,
                action = SylanoPresentationAction.SylanoActionRetry
            )
        }

        is VerificationType.Challenge.Blink, VerificationType.Selfie -> {
            ScanWidgetState.PermissionPrompt.TimedPrompt.ShortTimedPrompt(
                message = SylanoTranslations.verification.blinkMessage,
                time = progress,
                action = SylanoPresentationAction.SylanoActionRetry
            )
        }

        is VerificationType.Challenge.LookUp -> {
            ScanWidgetState.PermissionPrompt.TimedPrompt.PersistentTimedPrompt(
                message =  SylanoTranslations.verification.lookUpMessage,
                time = progress,
                action = SylanoPresentationAction.SylanoActionRetry
            )
        }

        is VerificationType.Challenge.LookLeft -> {
            ScanWidgetState.PermissionPrompt.TimedPrompt.RepeatingTimedPrompt(
                message = SylanoTranslations.verification.lookLeftMessage,
                time = progress,
                action = SylanoPresentationAction.SylanoActionRetry
            )
        }

        is VerificationType.Challenge.LookDown -> {
            ScanWidgetState.PermissionPrompt.TimedPrompt.LongTimedPrompt(
                message = SylanoTranslations.verification.lookDownMessage,
                time = progress,
                action = SylanoPresentationAction.SylanoActionRetry
            )
        }


        // Unknown has no prompt, so passing it throws IllegalStateException. Callers must rule it
        // out first.
        VerificationType.Unknown -> {
            error("Not supported type")
        }
    }

    /**
     * Both document sides share one title and all challenges share the face scan title. Unknown
     * throws here as well.
     */
    fun getVerificationToolbar(sylanoVerificationType: VerificationType): RichText {
        return when (sylanoVerificationType) {
            VerificationType.DocumentFront, VerificationType.Document -> SylanoTranslations.verification.documentScanTitle
            VerificationType.DocumentBack -> SylanoTranslations.verification.documentScanTitle
            VerificationType.Selfie, is VerificationType.Challenge.LookRight,
            is VerificationType.Challenge.Blink,
            is VerificationType.Challenge.LookUp,
            is VerificationType.Challenge.LookLeft,
            is VerificationType.Challenge.LookDown-> SylanoTranslations.verification.faceScanTitle
            VerificationType.Unknown -> error("Not supported type")
        }
    }
}
