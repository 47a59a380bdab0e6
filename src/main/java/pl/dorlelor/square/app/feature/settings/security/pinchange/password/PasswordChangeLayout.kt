/*
 * Models the password change screen as a main section and a button section, each of which hands
 * its rows to the list widgets in a fixed order. The main section flattens the header, the items
 * of whichever password section it gets, and the forgotten-password accordion into one list. A
 * password section wraps either an ActiveInputItem or a MaskedPassword. Each section is its own
 * error root, with an empty details holder, and names its single input as its only error child.
 * The companion factories build the same objects from differently named arguments.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.common.error.ErrorViewPlaceholder
import pl.dorlelor.square.app.widget.ActiveInputItem
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class PasswordChangeLayout(
    val mainSection: PasswordChangeMainSection,
    val buttons: PasswordChangeButtons
) {
    /**
     * The list order is proceed, then dismiss.
     */
    class PasswordChangeButtons(val proceed: Button, val dismiss: Button) : ItemListModel(listOf(proceed, dismiss))

    /**
     * The password section's items are spread in once, at construction, between the header and the
     * accordion. With either section type that gives three items: header, input, accordion.
     */
    class PasswordChangeMainSection(
        val header: SecondaryTextRow,
        val passwordSection: PasswordSection,
        val forgottenPasswordAccordion: AccordionInfoBoxModel
    ) : ItemList(listOf(header, *passwordSection.items.toTypedArray(), forgottenPasswordAccordion))

    /**
     * Being sealed, a when over this type is exhaustive once it covers the two sections below.
     */
    sealed interface PasswordSection : ErrorContainer, ErrorSource, ItemsProvider

    class PrimaryPasswordSection(val model: ActiveInputItem<*>) : PasswordSection {
        /**
         * Each section gets its own empty details holder, created when the section is constructed.
         */
        override val details: ReadOnlyStateHolder<ErrorViewPlaceholder> = FlowFactory.createEmptyHolder()
        /**
         * Pointing parent at itself makes the section the top of its own error tree.
         */
        override val parent: ErrorSource = this
        /**
         * This is a getter, so it reads model.input again on every access instead of caching it.
         */
        override val children get() = listOf(model.input)
        /**
         * This is a plain val, fixed at construction, and it is the list PasswordChangeMainSection
         * spreads into its rows.
         */
        override val items = listOf(model)
    }

    /**
     * Works like the primary section, but for a masked password, whose password field is the error
     * child.
     */
    class SecondaryPasswordSection(val model: MaskedPassword) : PasswordSection {
        override val details: ReadOnlyStateHolder<ErrorViewPlaceholder> = FlowFactory.createEmptyHolder()
        override val parent: ErrorSource = this
        override val children get() = listOf(model.password)
        override val items = listOf(model)
    }

    /** The layout and its sections under the argument names the password form controller and holder give them. */
    companion object {
        /**
         * Maps the buttonsSection argument name onto the constructor's buttons parameter.
         */
        operator fun invoke(mainSection: PasswordChangeMainSection, buttonsSection: PasswordChangeButtons) =
            PasswordChangeLayout(mainSection = mainSection, buttons = buttonsSection)

        /**
         * The named arguments header and forgottenPasswordAccordion match only the nested class
         * constructor, so this call builds the section and does not recurse into itself.
         */
        fun PasswordChangeMainSection(
            headerField: SecondaryTextRow,
            passwordSection: PasswordSection,
            tipField: AccordionInfoBoxModel,
        ) = PasswordChangeMainSection(
            header = headerField,
            passwordSection = passwordSection,
            forgottenPasswordAccordion = tipField,
        )

        /**
         * As with the main section, the proceed and dismiss names pick the constructor, not this
         * function.
         */
        fun PasswordChangeButtons(confirmationButton: Button, cancelButton: Button) =
            PasswordChangeButtons(proceed = confirmationButton, dismiss = cancelButton)

        /**
         * The model name selects the constructor; passwordField is only this function's name for
         * the same value.
         */
        fun PrimaryPasswordSection(passwordField: ActiveInputItem<*>) = PrimaryPasswordSection(model = passwordField)

        fun SecondaryPasswordSection(passwordField: MaskedPassword) = SecondaryPasswordSection(model = passwordField)
    }
}
