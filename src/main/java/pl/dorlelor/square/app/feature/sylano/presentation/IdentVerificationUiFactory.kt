/*
 * Builds the UI models for the sylano verification flow: a permission announcement, the camera or
 * timed prompt for each verification type, and the toolbar title for that type. Document types get
 * camera prompts with a document mask and a start action for going back. Face challenges and
 * selfie get timed prompts with a retry action. Unknown makes both per-type methods throw.
 */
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

    /**
     * Builds the permission-needed announcement: the primary inverted action button dispatches the
     * close action, and the secondary inverted go-back button dispatches the start action.
     */
    fun createAnnouncement() = AnnouncementContent(
        icon = ImageSource.IconImage(Icon.ServiceIcon.PHOTO_TRANSFER_L),
        title = SylanoTranslations.verification.permissionNeedHeader,
        subtitle = SylanoTranslations.verification.permissionNeedDescription,
        actionButton = Button(
            style = Button.ButtonStyle.primaryInverted(),
            title = SylanoTranslations.verification.permissionNeedBackButton,
            action = SylanoPresentationAction.SylanoActionClose.INSTANCE
        ),
        goBackButton = Button(
            style = Button.ButtonStyle.secondaryInverted(),
            title = SylanoTranslations.verification.permissionNeedProceedButton,
            action = SylanoPresentationAction.SylanoActionStart.INSTANCE
        )
    )

    /**
     * Picks the prompt for a verification type and passes progress in whole milliseconds, so
     * sub-millisecond parts are dropped; for example, 1500.7 ms becomes 1500. The when has no else
     * branch, so the code compiles only while every VerificationType case has a branch here.
     */
    fun createVerificationWidget(
        sylanoVerificationType: VerificationType,
        progress: Duration
    ): ScanWidgetState.PermissionPrompt = when (sylanoVerificationType) {
        // Document and DocumentFront share one prompt with the front mask and front description;
        // progress is not used by camera prompts.
        VerificationType.DocumentFront, VerificationType.Document -> {
            ScanWidgetState.PermissionPrompt.CameraPrompt.CameraPromptWithGoBack(
                cameraButton = ContentDescriptorModel(AccessibilityProvider.from(SylanoTranslations.verification.documentIconButtonContentDescription)),
                cameraMask = ImageSource.IconImage(Icon.FeatureIcon.DOCUMENT_SCAN_FRONT),
                description = SylanoTranslations.verification.documentFrontDescription,
                goBackId = SylanoPresentationAction.SylanoActionStart.INSTANCE
            )
        }

        // The back side uses the back-button prompt variant with the back mask and back
        // description.
        VerificationType.DocumentBack -> {
            ScanWidgetState.PermissionPrompt.CameraPrompt.CameraPromptWithBackButton(
                cameraButton = ContentDescriptorModel(AccessibilityProvider.from(SylanoTranslations.verification.documentIconButtonContentDescription)),
                cameraMask = ImageSource.IconImage(Icon.FeatureIcon.DOCUMENT_SCAN_BACK),
                description = SylanoTranslations.verification.documentBackDescription,
                goBackId = SylanoPresentationAction.SylanoActionStart.INSTANCE
            )
        }

        is VerificationType.Challenge.LookRight -> {
            // Each face challenge maps to its own timed prompt variant; LookRight uses the delayed
            // one.
            ScanWidgetState.PermissionPrompt.TimedPrompt.DelayedTimedPrompt(
                description = SylanoTranslations.verification.faceRotationRightDescription,
                duration = progress.inWholeMilliseconds,
                goBackId = SylanoPresentationAction.SylanoActionRetry.INSTANCE
            )
        }

        is VerificationType.Challenge.Blink, VerificationType.Selfie -> {
            // Selfie has no prompt of its own and shows the blink prompt and blink description.
            ScanWidgetState.PermissionPrompt.TimedPrompt.ShortTimedPrompt(
                description = SylanoTranslations.verification.eyesBlinkDescription,
                duration = progress.inWholeMilliseconds,
                goBackId = SylanoPresentationAction.SylanoActionRetry.INSTANCE
            )
        }

        is VerificationType.Challenge.LookUp -> {
            ScanWidgetState.PermissionPrompt.TimedPrompt.PersistentTimedPrompt(
                description =  SylanoTranslations.verification.faceRotationUpDescription,
                duration = progress.inWholeMilliseconds,
                goBackId = SylanoPresentationAction.SylanoActionRetry.INSTANCE
            )
        }

        is VerificationType.Challenge.LookLeft -> {
            ScanWidgetState.PermissionPrompt.TimedPrompt.RepeatingTimedPrompt(
                description = SylanoTranslations.verification.faceRotationLeftDescription,
                duration = progress.inWholeMilliseconds,
                goBackId = SylanoPresentationAction.SylanoActionRetry.INSTANCE
            )
        }

        is VerificationType.Challenge.LookDown -> {
            // LookDown uses the long variant; every timed prompt goes back through retry, not
            // start.
            ScanWidgetState.PermissionPrompt.TimedPrompt.LongTimedPrompt(
                description = SylanoTranslations.verification.faceRotationDownDescription,
                duration = progress.inWholeMilliseconds,
                goBackId = SylanoPresentationAction.SylanoActionRetry.INSTANCE
            )
        }


        // Unknown, produced for unrecognised challenge strings, throws IllegalStateException
        // instead of returning a prompt.
        VerificationType.Unknown -> {
            error("Not supported type")
        }
    }

    /**
     * Returns the toolbar title: both document sides share the document photo title, and every
     * face type shares the face scan title.
     */
    fun getVerificationToolbar(sylanoVerificationType: VerificationType): RichText {
        return when (sylanoVerificationType) {
            VerificationType.DocumentFront, VerificationType.Document -> SylanoTranslations.verification.documentPhotoTitle
            VerificationType.DocumentBack -> SylanoTranslations.verification.documentPhotoTitle
            VerificationType.Selfie, is VerificationType.Challenge.LookRight,
            is VerificationType.Challenge.Blink,
            is VerificationType.Challenge.LookUp,
            is VerificationType.Challenge.LookLeft,
            is VerificationType.Challenge.LookDown-> SylanoTranslations.verification.faceScanTitle
            // Unknown throws here as well, in line with the prompt factory.
            VerificationType.Unknown -> error("Not supported type")
        }
    }
}
