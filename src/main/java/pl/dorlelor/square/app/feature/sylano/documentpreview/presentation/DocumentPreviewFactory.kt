/*
 * Assembles the preview content from SylanoTranslations and the captured image bytes. The actions
 * it puts on the buttons are the entities DocumentPreviewPresenter.createContent later switches
 * on.
 */
package pl.dorlelor.square.app.feature.sylano.documentpreview.presentation

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.sylano.documentpreview.DocumentPreviewContent
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations.SylanoTranslations

object DocumentPreviewFactory {

    /**
     * Builds the preview content for the captured image bytes. All text comes from
     * SylanoTranslations.documentPreview; proceed uses the primary inverted style and retry the
     * secondary one.
     */
    fun create(byteArray: ByteArray): DocumentPreviewContent {
        // Keeps a short alias to the translations object; every title and the description are read
        // from its documentPreview section.
        val data = SylanoTranslations
        // The retry button carries DocumentPreviewActionClose and proceed carries
        // DocumentPreviewActionRetry. The presenter maps Retry to the selfie flow and Close to the
        // empty state, so changing these actions changes what each button does.
        return DocumentPreviewContent(
            description = data.documentPreview.description,
            image = ImageSource.ByteArrayImage(byteArray),
            buttons = DocumentPreviewContent.DocumentButtons(
                retry = Button(
                    buttonStyle = Button.ButtonStyle.secondaryInverted(),
                    title = data.documentPreview.retry,
                    action = DocumentPreviewAction.DocumentPreviewActionClose.INSTANCE
                ),
                proceed = Button(
                    buttonStyle = Button.ButtonStyle.primaryInverted(),
                    title = data.documentPreview.proceed,
                    action = DocumentPreviewAction.DocumentPreviewActionRetry.INSTANCE,
                )
            )
        )
    }
}
