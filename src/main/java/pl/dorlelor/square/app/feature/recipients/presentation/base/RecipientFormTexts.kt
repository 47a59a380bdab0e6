package pl.dorlelor.square.app.feature.recipients.presentation.base

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations

// The recipient form's texts under the names the form state factory and the type picker read
// (RecipientTranslations.form() / edit()): the add form's texts are recipient.add, the edit form's
// recipient.details.

internal fun RecipientTranslations.form() = RecipientAddTexts

internal fun RecipientTranslations.edit() = RecipientEditTexts

internal object RecipientAddTexts {
    private val add get() = RecipientTranslations.add

    fun addTitle() = add.getHeaderNewRecipient()

    /** The second header of the form, above the transfer details. */
    fun selectRecipientMessage() = add.getHeaderDetails()

    /** The type picker's tooltip, which tells that no new trusted recipients can be added. */
    fun verificationNotice() = add.getRecipientTypeTooltip()

    fun addButton() = add.getProceedButton()

    fun typePicker() = TypePicker

    /** The type picker's tag (RecipientTypePicker), from the key of its label as the form pickers build theirs. */
    fun testTag(): Tag = Tag.of(TypePicker.title().key())

    object TypePicker {
        fun title() = RecipientTranslations.add.transferType.getLabel()
    }
}

internal object RecipientEditTexts {
    private val details get() = RecipientTranslations.details

    fun editTitle() = details.getHeader()

    fun saveButton() = details.getProceedButton()

    fun deleteButton() = details.getRemoveButton()

    /** Editing a trusted recipient turns it into a defined one: the edit dialog asks first. */
    fun verifiedChangeDialog() = VerifiedChangeDialog

    fun deleteDialog() = DeleteDialog

    object VerifiedChangeDialog {
        fun title() = RecipientTranslations.details.editDialog.getTitle()
        fun body() = RecipientTranslations.details.editDialog.getMessage()
        fun positiveButton() = RecipientTranslations.details.editDialog.getPositiveButton()
        fun negativeButton() = RecipientTranslations.details.editDialog.getNegativeButton()
    }

    object DeleteDialog {
        fun body() = RecipientTranslations.details.deleteDialog.getMessage()
        fun positiveButton() = RecipientTranslations.details.deleteDialog.getPositiveButton()
        fun negativeButton() = RecipientTranslations.details.deleteDialog.getNegativeButton()
    }
}
