/*
 * Models what the scan widget shows: a permission prompt or the scanning state. Every state
 * exposes two StateHolders, an announcement that encourages granting the camera permission and a
 * scanning flag; prompts create their own holders fixed at null and false, while ScanningState
 * takes both from its caller. Prompts split into camera prompts, which carry a camera button and
 * mask, and timed prompts, which carry a duration, and every concrete prompt supplies a non-null
 * goBackId.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

sealed class ScanWidgetState {
    sealed class PermissionPrompt : ScanWidgetState() {
        /**
         * Each prompt instance builds its own holders here, so while any prompt is shown the state
         * reports no announcement and scanning as inactive.
         */
        override val encouragementToGrantCameraPermissionModel = FlowFactory.createReadOnlyValue<AnnouncementContent?>(null)
        override val isScanningActive = FlowFactory.createReadOnlyValue(false)
        abstract val description: RichText
        /**
         * Nullable in this declaration, yet each of the seven concrete prompts below overrides it
         * with a non-null Placeholder.
         */
        abstract val goBackId: Placeholder?

        sealed class CameraPrompt(
            val cameraButton: ContentDescriptorModel,
            val cameraMask: ImageSource,
            override val description: RichText,
        ) : PermissionPrompt() {

            // CameraPromptWithGoBack and CameraPromptWithBackButton hold the same fields, so code
            // that reads them can tell the two apart only by their class.
            class CameraPromptWithGoBack(
                cameraButton: ContentDescriptorModel,
                cameraMask: ImageSource,
                description: RichText,
                override val goBackId: Placeholder,
            ) : CameraPrompt(cameraButton, cameraMask, description)

            class CameraPromptWithBackButton(
                cameraButton: ContentDescriptorModel,
                cameraMask: ImageSource,
                description: RichText,
                override val goBackId: Placeholder,
            ) : CameraPrompt(cameraButton, cameraMask, description)
        }

        /**
         * duration is a bare Long with no unit given here; the five subclasses add only goBackId,
         * so their class alone tells a reader which kind of timed prompt it is.
         */
        sealed class TimedPrompt(
            override val description: RichText,
            val duration: Long,
        ) : PermissionPrompt() {

            class ShortTimedPrompt(
                description: RichText,
                duration: Long,
                override val goBackId: Placeholder,
            ) : TimedPrompt(description, duration)

            class LongTimedPrompt(
                description: RichText,
                duration: Long,
                override val goBackId: Placeholder,
            ) : TimedPrompt(description, duration)

            class RepeatingTimedPrompt(
                description: RichText,
                duration: Long,
                override val goBackId: Placeholder,
            ) : TimedPrompt(description, duration)

            class DelayedTimedPrompt(
                description: RichText,
                duration: Long,
                override val goBackId: Placeholder,
            ) : TimedPrompt(description, duration)

            class PersistentTimedPrompt(
                description: RichText,
                duration: Long,
                override val goBackId: Placeholder,
            ) : TimedPrompt(description, duration)
        }
    }

    /**
     * The only state whose holders come from outside, so whoever builds it owns both holders and
     * decides what they report.
     */
    class ScanningState(
        val scanInfotip: BorderedTextItem,
        override val encouragementToGrantCameraPermissionModel: StateHolder<AnnouncementContent?>,
        override val isScanningActive: StateHolder<Boolean>,
    ) : ScanWidgetState()

    /**
     * Each subclass fills these in: PermissionPrompt with its own fixed holders, ScanningState
     * from its constructor arguments.
     */
    abstract val encouragementToGrantCameraPermissionModel: StateHolder<AnnouncementContent?>
    abstract val isScanningActive: StateHolder<Boolean>
}
