/*
 * Turns the type picker and an optional entry state into the form screen model. The title, the
 * verification notice and the two buttons depend on whether a recipient is being edited.
 * buildState is the entry point. It reads the recipient from the entry state and passes it, with
 * the edit and delete flags, to the two button builders, which call the two dialog builders.
 * Nothing is kept between calls, so each call reads the picker's UI model again.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.base

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel.FormEffect
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel.FormEvent
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations
import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.widget.RichText

class RecipientFormStateFactory {

    /**
     * With no entry state the flags fall back to canEdit true and canDelete false. An empty entry
     * therefore gives the add title, the add button, no verification notice and no delete button.
     */
    fun buildState(
        bridge: RecipientTypePicker,
        entryModel: RecipientFormState?
    ): RecipientFormModel {
        val recipient: RecipientDetails? = entryModel?.recipient
        return RecipientFormModel(
            formTitle = recipient?.let { RecipientTranslations.edit().editTitle() } ?: RecipientTranslations.form().addTitle(),
            selectRecipientMessage = RecipientTranslations.form().selectRecipientMessage(),
            typePicker = bridge.getPicker().getUiModel(),
            verificationNotice = if (recipient != null) ClickableMessageModel(text = RecipientTranslations.form().verificationNotice()) else null,
            additionalActionButton = buildCountryWidget(recipient, entryModel?.canEdit ?: true),
            deleteButton = buildInfoWidget(recipient, entryModel?.canDelete ?: false)
        )
    }

    private fun buildCountryWidget(
        recipient: RecipientDetails?,
        canEdit: Boolean
    ): ActionButtonModel? {
        // The branches are checked in order. A new recipient always gets the add button. An edited
        // one gets the save button only when canEdit holds. Otherwise there is no button at all.
        return when {
            recipient == null -> ActionButtonModel(
                text = RecipientTranslations.form().addButton(),
                action = FormEffect.DismissEffect
            )

            canEdit -> ActionButtonModel(
                text = RecipientTranslations.edit().saveButton(),
                action = if (recipient.isVerified) {
                    // A verified recipient's save first asks for confirmation. For example,
                    // isVerified true with canEdit true gives ShowDialogEffect with the
                    // verified-change dialog, while isVerified false saves through DismissEffect
                    // directly.
                    val uiState = buildAltTitleState()
                    FormEffect.ShowDialogEffect(uiState)
                } else {
                    FormEffect.DismissEffect
                }
            )

            else -> null
        }
    }

    /**
     * Builds the confirmation shown before saving a verified recipient, with each button text
     * wrapped in a TextAction.
     */
    private fun buildAltTitleState(): DialogPresentation {
        return DialogPresentation(
            title = RecipientTranslations.edit().verifiedChangeDialog().title(),
            body = RecipientTranslations.edit().verifiedChangeDialog().body(),
            positiveButton = RecipientTranslations.edit().verifiedChangeDialog().positiveButton().let { textAction ->
                TextAction(
                    text = textAction
                )
            },
            negativeButton = RecipientTranslations.edit().verifiedChangeDialog().negativeButton().let { textAction ->
                TextAction(
                    text = textAction
                )
            }
        )
    }

    private fun buildInfoWidget(
        recipient: RecipientDetails?,
        canDelete: Boolean
    ): ActionButtonModel? {
        // Both conditions are needed. The delete button only applies to an existing recipient, and
        // canDelete is false when there is no entry state. Unlike the save path, its action is a
        // form event rather than an effect.
        return if (recipient != null && canDelete) {
            ActionButtonModel(
                text = RecipientTranslations.edit().deleteButton(),
                action = FormEvent.ShowDialogEvent(buildDefaultTitleState())
            )
        } else {
            null
        }
    }

    /**
     * The delete confirmation has no title; only its body and its two buttons carry text.
     */
    private fun buildDefaultTitleState(): DialogPresentation {
        return DialogPresentation(
            title = null,
            body = RecipientTranslations.edit().deleteDialog().body(),
            positiveButton = RecipientTranslations.edit().deleteDialog().positiveButton().let { textAction ->
                TextAction(
                    text = textAction
                )
            },
            negativeButton = RecipientTranslations.edit().deleteDialog().negativeButton().let { textAction ->
                TextAction(
                    text = textAction
                )
            }
        )
    }
}

// The button and the picker's widget under the names this factory uses.

private fun ActionButtonModel(text: RichText, action: CommonItem) = ActionButtonModel(text = text, id = action)

/**
 * Exposes the bridge's uiModel under the name buildState calls.
 */
private fun PickerBridge.getUiModel() = uiModel
