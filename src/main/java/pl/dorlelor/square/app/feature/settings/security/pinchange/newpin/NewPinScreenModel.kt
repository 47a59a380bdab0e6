/*
 * Holds the new-PIN screen as two list sections. The main section has the description, the info
 * row and both masked PIN fields; the buttons section has proceed and cancel. The main section is
 * also the error container that form validation runs against, and it reports its errors through
 * the two PIN text inputs.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.TextInputModel

class NewPinScreenModel(
    mainSection: MainSection,
    buttonsSection: ButtonsSection
) {

    val mainSection = mainSection

    val buttonsSection = buttonsSection

    class MainSection(
        description: AbstractTextRow,
        uniformPinInfo: BorderedTextItem,
        newPin: MaskedPassword,
        newPinConfirmation: MaskedPassword,
    ) : ItemList(listOf(description, uniformPinInfo, newPin, newPinConfirmation)), ErrorContainer, ErrorSource {

        private val description = description
        private val uniformPinInfo = uniformPinInfo
        private val newPin = newPin
        private val newPinConfirmation = newPinConfirmation

        /** The section under the names the new PIN mapper passes: the header and info rows, the two PIN fields. */
        companion object {
            operator fun invoke(
                headerField: AbstractTextRow,
                infoField: BorderedTextItem,
                passwordField: MaskedPassword,
                confirmPasswordField: MaskedPassword,
            ) = MainSection(headerField, infoField, passwordField, confirmPasswordField)
        }

        /**
         * The section-level details holder starts empty, and nothing in this class fills it.
         */
        override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<String?>()

        /**
         * The section is its own parent error source.
         */
        override val parent: ErrorSource = this

        /**
         * A getter, so each read builds a fresh list; only the two password inputs are error
         * children, never the text rows.
         */
        override val children: List<TextInputModel> get() = listOf(
            newPin.password,
            newPinConfirmation.password,
        )
    }

    class ButtonsSection(
        proceed: Button,
        cancel: Button
    ) : ItemListModel(listOf(proceed, cancel)) {

        private val proceed = proceed
        private val cancel = cancel

        /** The buttons under the names the new PIN mapper passes. */
        companion object {
            operator fun invoke(confirmationButton: Button, cancelButton: Button) = ButtonsSection(confirmationButton, cancelButton)
        }

    }

}
