/*
 * Models the define-password screen as one validatable password section plus an optional row of
 * action buttons. Each section reports errors as an ErrorSource whose children are its input
 * fields. The companion factories accept the parameter names that the plain password mapper passes
 * and forward them unchanged to the constructors.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.validation.ValidationListModel

class PasswordDefineSections(
    val passwordSection: ValidatableSection,
    val actionButtons: ActionButtonsSection?,
) {

    /** The sections under the names the plain password mapper passes: the fields and the action buttons. */
    companion object {
        operator fun invoke(fieldsSection: ValidatableSection, actionButtonsSection: ActionButtonsSection?) =
            PasswordDefineSections(passwordSection = fieldsSection, actionButtons = actionButtonsSection)

        /** The buttons under the names the plain password mapper passes. */
        @Suppress("FunctionName")
        fun ActionButtonsSection(proceedButton: Button, cancelButton: Button) =
            ActionButtonsSection(proceed = proceedButton, cancel = cancelButton)
    }

    /**
     * Lists proceed before cancel. Both buttons are private, so outside code reaches them only as
     * items of the ItemList.
     */
    class ActionButtonsSection(
        private val proceed: Button,
        private val cancel: Button,
    ) : ItemList(listOf(proceed, cancel))

    class DescriptionInputSection(
        val description: StateHolder<*>,
        val input: PatternInputModel,
    ) : ValidatableSection {

        /**
         * details is a fresh empty holder, so errors come from the children alone.
         */
        override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()
        override val parent: ErrorSource = this
        /**
         * Only the pattern input reports errors; the description is not a child.
         */
        override val children: List<ErrorSource>
            get() = listOf(input)
    }

    /**
     * Items are listed in this order: description, password, validations, repeat password.
     */
    class PasswordFieldsSection(
        private val description: SecondaryTextRow,
        private val password: MaskedPassword,
        private val validations: ValidationListModel,
        private val repeatPassword: MaskedPassword,
    ) : ItemList(listOf(description, password, validations, repeatPassword)), ValidatableSection {

        /** The section under the names the plain password mapper passes: submit is the rules list, confirmPassword the repeat field. */
        companion object {
            /**
             * Maps submit to validations and confirmPassword to repeatPassword, with positions
             * matching the constructor.
             */
            operator fun invoke(
                description: SecondaryTextRow,
                password: MaskedPassword,
                submit: ValidationListModel,
                confirmPassword: MaskedPassword,
            ) = PasswordFieldsSection(description, password, submit, confirmPassword)
        }

        override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()
        override val parent: ErrorSource = this
        /**
         * Errors come from the inner password of both masked fields; the rules list and the
         * description are not children. The getter builds a new list on each read.
         */
        override val children: List<ErrorSource>
            get() = listOf(
                password.password,
                repeatPassword.password,
            )

    }

    /**
     * Sealed, so implementors must sit in this package and module. Both sections here implement it
     * and name themselves as parent.
     */
    sealed interface ValidatableSection : ErrorContainer, ErrorSource

}
