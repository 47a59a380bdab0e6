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
 * The constructor is private, so only the step classes nested here can extend ActivationStep. A
 * null proceed marks a step that has no proceed button.
 */
abstract class ActivationStep private constructor(
    val cardTitle: RichText,
    val stepTitle: RichText,
    val backEntity: Placeholder,
    val proceed: Button?,
) : ErrorContainer, ErrorSource {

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
        /**
         * Each step keeps an empty Unit holder as its details, so there is nothing extra to show.
         */
        override val details = createEmptyHolder<Unit>()
        /**
         * Every step names itself as its own error parent. Its children list only the fields whose
         * errors belong to the step.
         */
        override val parent: ErrorSource = this
        /**
         * A getter, so the list is rebuilt on every read and always wraps the current input.
         */
        override val children get() = listOf(input)
    }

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
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        /**
         * Empty, so this step's error tree does not include password.
         */
        override val children: List<AppError> get() = emptyList()
    }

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
        override val parent: ErrorSource = this
        override val details = createEmptyHolder<Unit>()
        override val children get() = listOf(input)
    }

    /**
     * Here description comes before proceed, while AcceptDocumentsStep takes proceed first. Check
     * the order when calling positionally.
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
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = emptyList<AppError>()
    }

    /**
     * There is no error child here. The selection items and chosenTypeAnimation are held only for
     * display.
     */
    class PasswordTypeStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        val description: SpacedDescriptionRow,
        val passwordTypes: List<DescribedSelectionItem>,
        val chosenTypeAnimation: StateHolder<*>,
        proceed: Button,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children: List<AppError> get() = emptyList()
    }

    class AcceptDocumentsStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        proceed: Button,
        val description: SpacedDescriptionRow,
        val accept: DescribedSelectionItem,
        val documents: List<SelectionItemModel>,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        proceed
    ) {
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        /**
         * Only the accept checkbox is an error child (when it is an AppError). The documents list
         * never reports errors through this step.
         */
        override val children get() = listOfNotNull(accept.checkbox as? AppError)
    }

    /**
     * The enabled flag is passed in once and fixed for the life of the step. Only input is listed
     * as an error child.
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
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = listOf(input)
    }

    /**
     * No proceed button is passed. The step exposes action instead, and only the authorization
     * token is an error child.
     */
    class ActionTableStep(
        cardTitle: RichText,
        stepTitle: RichText,
        backEntity: Placeholder,
        val description: SpacedDescriptionRow,
        val authorizationInputModel: AuthorizationInputModel,
        val action: ReadOnlyStateHolder<Unit>,
    ) : ActivationStep(
        cardTitle,
        stepTitle,
        backEntity,
        null
    ) {
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        /**
         * The error child is the token of the authorization model, not the whole table.
         */
        override val children get() = listOf(authorizationInputModel.token)
    }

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
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = emptyList<AppError>()
    }

    /**
     * Sealed, so RepeatTableStep and ProceedRepeatTableStep are its only subclasses. The
     * constructor argument named dialog in each subclass is stored as action here.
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
         * This step passes null for proceed and offers only repeatButton. ProceedRepeatTableStep
         * is the variant that carries both buttons.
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
     * Like InfoTableStep, this takes no proceed button and reports errors only through the
     * authorization token.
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
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = listOf(authorizationInputModel.token)
    }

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
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = listOf(authorizationInputModel.token)
    }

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
        override val details: ReadOnlyStateHolder<Unit> = createEmptyHolder()
        override val parent: ErrorSource = this
        override val children get() = listOf(input)
    }

    /**
     * Unlike most steps, description comes before backEntity here. Positional calls must follow
     * this order.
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
        override val details: ReadOnlyStateHolder<Unit> = createEmptyHolder()
        override val parent: ErrorSource = this
        /**
         * Empty, so patternInput is not part of this step's error children.
         */
        override val children get() = emptyList<AppError>()
    }

    /**
     * Like TwoDescriptionStep but with an extra cancel button. Neither reports errors through
     * children.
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
        override val details = createEmptyHolder<Unit>()
        override val parent: ErrorSource = this
        override val children get() = emptyList<AppError>()
    }
}
