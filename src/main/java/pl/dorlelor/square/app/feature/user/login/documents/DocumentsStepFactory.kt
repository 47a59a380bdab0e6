/*
 * Assembles the UI models for the documents step. These are a section with a warning header,
 * instructions, the supplied checkbox and one link button per attachment; a pair of action
 * buttons; and a cancelable confirmation dialog. All text comes from the login translations,
 * except the attachment filenames. The accept button carries CancelAction, while the back button
 * and the dialog's confirm button carry ContinueAction. The presenter turns these into form
 * submission and a scan-stopped event.
 */
package pl.dorlelor.square.app.feature.user.login.documents

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.banking.domain.BankingActivateStepsResponse.BankingActivateStep.DocumentsStep
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsContent
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.Button.ButtonStyle
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations.LoginTranslations

internal object DocumentsStepFactory {

    /**
     * The checkbox comes from the controller's bridge rather than being built here, so toggling it
     * reaches the validator.
     */
    private fun createDocumentsState(
        step: DocumentsStep,
        checkBox: ToggleSwitchItem,
    ): DocumentsContent.DocumentSection {
        // The checkbox spacing sets a large margin as the third value and no margin as the fourth.
        return DocumentsContent.DocumentSection(
            header = ButtonHeader(
                data = LoginTranslations.documents.warning,
            ),
            description = SecondaryTextRow(
                text = LoginTranslations.documents.instructions,
            ),
            checkBox = DescribedSelectionItem(
                checkbox = checkBox,
                description = LoginTranslations.documents.confirmation,
                spacing = ListItemSpacing(
                    false,
                    false,
                    ListItemSpacing.Margin.MarginLarge(true),
                    ListItemSpacing.Margin.MarginNone(),
                ),
            ),
            documents = step.attachments.mapIndexed { index, attachment ->
                Button(
                    style = ButtonStyle.linkWithIcon(
                        icon = ImageSource.FontAwesomeImage.fromCode("f15b"),
                    ),
                    data = createPlainText(attachment.filename),
                    action = DocumentsAction.OpenDocument(attachment.filepath, attachment.filename),
                    // Only the last document gets the closing margin.
                    spacing = if (index != step.attachments.size - 1) {
                        // Every attachment except the last gets no margins. With three
                        // attachments, indices 0 and 1 take this branch and index 2 takes the
                        // other. With an empty list, no buttons are made at all.
                        ListItemSpacing.presetMarginNone()
                    } else {
                        // The last button, or the only one when there is a single attachment, gets
                        // a regular margin as the fourth value.
                        ListItemSpacing(
                            false,
                            false,
                            ListItemSpacing.Margin.MarginNone(),
                            ListItemSpacing.Margin.MarginRegular(),
                        )
                    },
                )
            },
        )
    }

    /**
     * Joins the document section and the buttons section into the content that the presenter's
     * documents task returns.
     */
    fun create(
        documentStep: DocumentsStep,
        checkBox: ToggleSwitchItem,
    ): DocumentsContent {
        return DocumentsContent(
            documentSection = createDocumentsState(documentStep, checkBox),
            buttonsSection = createActionButtons(),
        )
    }

    /**
     * Only the positive button carries an action, ContinueAction. The negative button has none,
     * and the dialog can be cancelled.
     */
    fun createDialog(): DialogPresentation {
        return DialogPresentation(
            title = LoginTranslations.documents.dialog.title,
            text = LoginTranslations.documents.dialog.message,
            positiveButton = TextAction(
                text = LoginTranslations.documents.dialog.buttons.confirm,
                action = DocumentsAction.ContinueAction,
            ),
            negativeButton = TextAction(
                text = LoginTranslations.documents.dialog.buttons.cancel,
            ),
            cancelable = true,
        )
    }

    /**
     * The proceed button is labelled accept but carries CancelAction, and the logout button is
     * labelled back but carries ContinueAction. The presenter dispatches on these actions, not on
     * the labels.
     */
    private fun createActionButtons(): DocumentsContent.ButtonsSection {
        return DocumentsContent.ButtonsSection(
            proceedButton = Button(
                style = ButtonStyle.primaryInverted(),
                data = LoginTranslations.documents.buttons.accept,
                action = DocumentsAction.CancelAction,
            ),
            logoutButton = Button(
                style = ButtonStyle.secondaryInverted(),
                data = LoginTranslations.documents.buttons.back,
                action = DocumentsAction.ContinueAction,
            ),
        )
    }
}
