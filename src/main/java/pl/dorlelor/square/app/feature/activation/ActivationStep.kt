/*
 * Models the screens of an activation flow as variants of one abstract step. Every variant carries
 * a card title, a step title, a back placeholder and an optional proceed button, plus the widgets
 * of its own screen. Each variant implements ErrorContainer and ErrorSource the same way: an empty
 * details holder, itself as parent, and a children list naming the widgets that can carry errors.
 * Companion invoke operators let each form build its step with its own argument names, and reorder
 * or swap those arguments into constructor order. The base constructor is private, so only the
 * classes nested here can extend it.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.ActiveInputItem
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem as SelectionItemModel
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel

/**
 * The four shared fields every screen shows. proceed is nullable because the table, action-table
 * and pattern steps pass null and have no proceed button; every other step requires a non-null
 * Button in its own constructor.
 */
abstract class ActivationStep private constructor(
    val cardTitle: RichText,
    val stepTitle: RichText,
    val backEntity: Placeholder,
    val proceed: Button?,
) : ErrorContainer, ErrorSource {

    /**
     * A screen with one text field and a forgotten-password button. Of its widgets, only the text
     * field is reported as an error child.
     */
    class ForgetPasswordInputStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val input: TextInputModel,
        val forgetPassword: Button
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        companion object {
            /** The step under the argument names the banking-password forms pass: title is the step's, description the card's. */
            operator fun invoke(
                title: RichText,
                description: RichText,
                closeButtonAction: Placeholder,
                skipButton: Button,
                form: TextInputModel,
                forgetButton: Button,
            ) = ForgetPasswordInputStep(description, title, closeButtonAction, skipButton, form, forgetButton)
        }

        /**
         * The details holder holds Unit, so this step adds no error details of its own beyond what
         * its children report.
         */
        override val details = createEmptyHolder<Unit>()
        /**
         * The step is its own parent, so lookups that walk up from this source stop here.
         */
        override val parent: ErrorSource = this
        /**
         * Declared with a getter, so the list is rebuilt on every read. It always holds exactly
         * the one input.
         */
        override val children get() = listOf(input)
    }

    /**
     * A password screen whose field is an ActiveInputItem of any value type. Unlike the other
     * input steps, its children list is empty, so errors on the password field are not reported
     * through this step.
     */
    class PasswordStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val password: ActiveInputItem<*>,
        private val forgetPassword: Button
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        companion object {
            /** The step under the argument names the banking-password forms pass: title is the step's, description the card's. */
            operator fun invoke(
                title: RichText,
                description: RichText,
                closeButtonAction: Placeholder,
                skipButton: Button,
                form: ActiveInputItem<*>,
                forgetButton: Button,
            ) = PasswordStep(description, title, closeButtonAction, skipButton, form, forgetButton)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children: List<AppError> get() = emptyList()
    }

    /**
     * A login-recovery screen with one text field and a forgotten-login button.
     */
    class ForgetLoginStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val input: TextInputModel,
        val forgetLogin: Button
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        /**
         * In the invoke below, the last two buttons trade places. With invoke(t, d, a, next,
         * login, submit), the constructor gets cardTitle=d, stepTitle=t, proceed=submit and
         * forgetLogin=next.
         */
        companion object {
            /**
             * The step under the argument names the login form passes: title is the step's, description the card's;
             * submitAction proceeds, nextAction is the forgotten-login link.
             */
            operator fun invoke(
                title: RichText,
                description: RichText,
                topRightAction: Placeholder,
                nextAction: Button,
                login: TextInputModel,
                submitAction: Button,
            ) = ForgetLoginStep(description, title, topRightAction, submitAction, login, nextAction)
        }

        override val parent: ErrorSource = this
        override val details = createEmptyHolder<Unit>()
        /**
         * Only the login field is an error child. The forgotten-login button is not.
         */
        override val children get() = listOf(input)
    }

    /**
     * A display-only screen with one description row and a proceed button. It reports no error
     * children.
     */
    class DescriptionStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        val description: SpacedDescriptionRow,
        proceed: Button,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        /**
         * Unlike the password and login forms, no titles are swapped here: taskTitle becomes the
         * card title and title the step title.
         */
        companion object {
            /** The step under the argument names the mobile authorization form passes. */
            operator fun invoke(
                taskTitle: RichText,
                title: RichText,
                topAction: Placeholder,
                description: SpacedDescriptionRow,
                bottomAction: Button,
            ) = DescriptionStep(taskTitle, title, topAction, description, bottomAction)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = emptyList<AppError>()
    }

    /**
     * A screen where the user picks one of several password types from selection items.
     * chosenTypeAnimation is a StateHolder of an unstated value type, kept for the view.
     */
    class PasswordTypeStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        val description: SpacedDescriptionRow,
        val passwordTypes: List<SelectionItemModel>,
        val chosenTypeAnimation: StateHolder<*>,
        proceed: Button,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        companion object {
            /** The step under the argument names the password type form passes. */
            operator fun invoke(
                cardTitle: RichText,
                stepTitle: RichText,
                backEntity: Placeholder,
                spacedDescriptionRow: SpacedDescriptionRow,
                passwordTypes: List<SelectionItemModel>,
                chosenTypeAnimation: StateHolder<*>,
                button: Button,
            ) = PasswordTypeStep(cardTitle, stepTitle, backEntity, spacedDescriptionRow, passwordTypes, chosenTypeAnimation, button)
        }

        /**
         * The selection list is not an error child, so a missing choice is not reported through
         * this step.
         */
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children: List<AppError> get() = emptyList()
    }

    /**
     * A screen listing documents as buttons, with a described checkbox to accept them. Its invoke
     * builds the description row itself: the RichText description is wrapped in a new
     * SpacedDescriptionRow, while remarks gives up only its description to serve as the card
     * title. checkAllButton becomes proceed.
     */
    class AcceptDocumentsStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val description: SpacedDescriptionRow,
        val accept: DescribedSelectionItem,
        val documents: List<Button>,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        companion object {
            /**
             * The step under the argument names the documents form passes: the remarks are the panel's card title,
             * the title the step's, the description its one row of text.
             */
            operator fun invoke(
                title: RichText,
                description: RichText,
                buttons: List<Button>,
                close: Placeholder,
                checkAllButton: Button,
                remarks: SpacedDescriptionRow,
                checkboxMobile: DescribedSelectionItem,
            ) = AcceptDocumentsStep(remarks.description, title, close, checkAllButton, SpacedDescriptionRow(description), checkboxMobile, buttons)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        /**
         * Only the accept checkbox is an error child (when it is an AppError). The documents list
         * never reports errors through this step.
         */
        override val children get() = listOfNotNull(accept.checkbox as? AppError)
    }

    /**
     * A single-input screen that also carries a Boolean flag. The flag arrives as the invoke's
     * isPpmEnabled argument and is stored as enabled. It does not change which children are
     * reported.
     */
    class InputToggleStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val input: TextInputModel,
        val enabled: Boolean
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        /**
         * The arguments arrive in constructor order, so cardTitle, title, topButton, button and
         * inputModel map one to one.
         */
        companion object {
            /** The step under the argument names the define-password form passes. */
            operator fun invoke(
                cardTitle: RichText,
                title: RichText,
                topButton: Placeholder,
                button: Button,
                inputModel: TextInputModel,
                isPpmEnabled: Boolean,
            ) = InputToggleStep(cardTitle, title, topButton, button, inputModel, isPpmEnabled)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = listOf(input)
    }

    /**
     * An authorization-table screen without a proceed button; it passes null to the base. Its
     * screen events come through a read-only holder of ActivationAction.
     */
    class ActionTableStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        val description: SpacedDescriptionRow,
        val authorizationInputModel: AuthorizationInputModel,
        val action: ReadOnlyStateHolder<ActivationAction>,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        null
    ) {
        /**
         * Here title becomes the card title and description the step title, with no swap. This is
         * the reverse of the password forms, where the description is the card's.
         */
        companion object {
            /** The step under the argument names the PIN form passes. */
            operator fun invoke(
                title: RichText,
                description: RichText,
                closeButton: Placeholder,
                topSection: SpacedDescriptionRow,
                inputsSection: AuthorizationInputModel,
                eventState: ReadOnlyStateHolder<ActivationAction>,
            ) = ActionTableStep(title, description, closeButton, topSection, inputsSection, eventState)
        }

        /** The step's events (the wrong-PIN authorization screen), under the name the PIN form writes them. */
        val eventState get() = action

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        /**
         * Only the authorization model's token is an error child. Read through the getter, it is
         * taken from authorizationInputModel on each access.
         */
        override val children get() = listOf(authorizationInputModel.token)
    }

    /**
     * A screen with two description rows and one proceed button, and no error children.
     */
    class TwoDescriptionStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val description1: SpacedDescriptionRow,
        val description2: SpacedDescriptionRow,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        /**
         * fields becomes description1 and suffix becomes description2. The single Button named
         * buttons is the proceed button.
         */
        companion object {
            /** The step under the argument names the voice SMS form passes. */
            operator fun invoke(
                title: RichText,
                subtitle: RichText,
                actionClose: Placeholder,
                buttons: Button,
                fields: SpacedDescriptionRow,
                suffix: SpacedDescriptionRow,
            ) = TwoDescriptionStep(title, subtitle, actionClose, buttons, fields, suffix)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = emptyList<AppError>()
    }

    /**
     * Base for authorization-table steps that can repeat the request. It holds the table, a
     * description StateHolder of any type, and a read-only Unit action holder that the subclasses
     * fill from their dialog argument. proceed stays nullable so each subclass decides whether a
     * proceed button exists.
     */
    sealed class TableStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button?,
        val table: AuthorizationInputModel,
        val description: StateHolder<*>,
        val action: ReadOnlyStateHolder<Unit>,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        /**
         * The repeat variant without a proceed button: it passes null and offers only
         * repeatButton. Its error child is the table's token.
         */
        class RepeatTableStep(
            cardTitle: RichText,
            stepTitle: RichText,
            backEntity: Placeholder,
            authorizationInputModel: AuthorizationInputModel,
            description: StateHolder<*>,
            dialog: ReadOnlyStateHolder<Unit>,
            val repeatButton: Button,
        ) : TableStep(
            cardTitle,
            stepTitle,
            backEntity,
            null,
            authorizationInputModel,
            description,
            dialog
        ) {
            override val details = createEmptyHolder<Unit>()
            override val parent: ErrorSource = this
            override val children get() = listOf(table.token)
        }

        /**
         * The same repeat table, but with a non-null proceed button passed up alongside
         * repeatButton. Its error child is also the table's token.
         */
        class ProceedRepeatTableStep(
            cardTitle: RichText,
            stepTitle: RichText,
            backEntity: Placeholder,
            proceed: Button,
            authorizationInputModel: AuthorizationInputModel,
            description: StateHolder<*>,
            dialog: ReadOnlyStateHolder<Unit>,
            val repeatButton: Button
        ) : TableStep(
            cardTitle,
            stepTitle,
            backEntity,
            proceed,
            authorizationInputModel,
            description,
            dialog
        ) {
            override val details = createEmptyHolder<Unit>()
            override val parent: ErrorSource = this
            override val children get() = listOf(table.token)
        }
    }

    /**
     * A description row over an authorization table, with no proceed button.
     */
    class DescriptionTableStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        val description: SpacedDescriptionRow,
        val authorizationInputModel: AuthorizationInputModel
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        null
    ) {
        /**
         * The parameter named buttons is in fact the description row and fields is the
         * authorization model. subtitle goes to the card title and title to the step title.
         */
        companion object {
            /** The step under the argument names the new-PIN form passes: title is the step's, subtitle the card's. */
            operator fun invoke(
                title: RichText,
                subtitle: RichText,
                actionClose: Placeholder,
                buttons: SpacedDescriptionRow,
                fields: AuthorizationInputModel,
            ) = DescriptionTableStep(subtitle, title, actionClose, buttons, fields)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = listOf(authorizationInputModel.token)
    }

    /**
     * Has the same shape as DescriptionTableStep: a description row, an authorization table, a
     * null proceed button, and the token as the only error child.
     */
    class InfoTableStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        val description: SpacedDescriptionRow,
        val authorizationInputModel: AuthorizationInputModel,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        null
    ) {
        /**
         * tagline becomes the card title, title the step title, topSection the description and
         * bottomSection the authorization model.
         */
        companion object {
            /** The step under the argument names the PIN page passes. */
            operator fun invoke(
                tagline: RichText,
                title: RichText,
                topAction: Placeholder,
                topSection: SpacedDescriptionRow,
                bottomSection: AuthorizationInputModel,
            ) = InfoTableStep(tagline, title, topAction, topSection, bottomSection)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = listOf(authorizationInputModel.token)
    }

    /**
     * A single text-input screen with a proceed button. It is InputToggleStep without the flag.
     */
    class InputStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val input: TextInputModel,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        companion object {
            /** The step under the argument names the confirm-password form passes. */
            operator fun invoke(
                cardTitle: RichText,
                title: RichText,
                topButton: Placeholder,
                button: Button,
                inputModel: TextInputModel,
            ) = InputStep(cardTitle, title, topButton, button, inputModel)
        }

        /**
         * The explicit type pins details to ReadOnlyStateHolder<Unit>. Most other steps take
         * whatever type createEmptyHolder returns.
         */
        override val details: ReadOnlyStateHolder<Unit> = createEmptyHolder()
        override val parent: ErrorSource = this
        override val children get() = listOf(input)
    }

    /**
     * A pattern-entry screen with no proceed button. Note the constructor order: the description
     * comes before the back placeholder. Its children list is empty, so the pattern input reports
     * no errors through this step.
     */
    class PatternStep(
        cardTitle: RichText,
        stepTitle: RichText,
        val description: SpacedDescriptionRow,
        backEntity: Placeholder,
        val patternInput: PatternInputModel
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        null
    ) {
        /**
         * Arguments map in constructor order: title becomes the card title, subtitle the step
         * title, and topRightAction the back placeholder.
         */
        companion object {
            /** The step under the argument names the pattern forms pass. */
            operator fun invoke(
                title: RichText,
                subtitle: RichText,
                description: SpacedDescriptionRow,
                topRightAction: Placeholder,
                inputField: PatternInputModel,
            ) = PatternStep(title, subtitle, description, topRightAction, inputField)
        }

        override val details: ReadOnlyStateHolder<Unit> = createEmptyHolder()
        override val parent: ErrorSource = this
        override val children get() = emptyList<AppError>()
    }

    /**
     * A screen with two description rows, a proceed button and a separate cancel button. It
     * reports no error children.
     */
    class TwoDescriptionCancelStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val description1: SpacedDescriptionRow,
        val description2: SpacedDescriptionRow,
        val cancel: Button
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        /**
         * The invoke reorders its arguments. mobileNumber becomes the step title and
         * closeButtonAction moves from fifth to third place as the back placeholder. primaryButton
         * becomes proceed and secondaryButton becomes cancel.
         */
        companion object {
            /** The step under the argument names the biometry form passes. */
            operator fun invoke(
                title: RichText,
                mobileNumber: RichText,
                description1: SpacedDescriptionRow,
                description2: SpacedDescriptionRow,
                closeButtonAction: Placeholder,
                primaryButton: Button,
                secondaryButton: Button,
            ) = TwoDescriptionCancelStep(title, mobileNumber, closeButtonAction, primaryButton, description1, description2, secondaryButton)
        }

        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = emptyList<AppError>()
    }
}
