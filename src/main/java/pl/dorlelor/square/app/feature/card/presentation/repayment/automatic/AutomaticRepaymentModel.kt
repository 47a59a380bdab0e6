package pl.dorlelor.square.app.feature.card.presentation.repayment.automatic

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

/**
 * Screen model for setting up automatic repayment. confirmation is null when no confirmation
 * section is shown.
 */
class AutomaticRepaymentModel(
    val sourceModel: ProductPickerRowModel,
    val repaymentOption: RepaymentOptionContent,
    val confirmation: ConfirmationSection?,
    val proceed: TextAction,
) : ErrorContainer, ErrorSource {
    override val details: ReadOnlyStateHolder<Any?> = createEmptyHolder()

    /**
     * The model is its own parent, which makes it the root of the error tree. The suppression
     * covers using this during construction.
     */
    @Suppress("LeakingThis")
    override val parent: ErrorSource = this

    /** The model's own error source under the name RepaymentPresenter shows a field's error through. */
    val parentErrorHandler: ErrorSource
        get() = parent

    /**
     * Only the source product picker reports errors to this model. The list is rebuilt on every
     * read.
     */
    override val children: List<AppError>
        get() = listOf<AppError>(sourceModel.productPicker)

    /**
     * Both variants share a header and a custom value input. They differ only in showing the
     * options as a radio group or as a list of rows.
     */
    sealed class RepaymentOptionContent {
        abstract val header: ButtonHeader
        abstract val customValueInput: StateHolder<*>

        /** The custom value input (the selected option's percent or amount row) under the name RepaymentPresenter reads. */
        val selection: StateHolder<*>
            get() = customValueInput

        class RadioOptions(
            val radioGroupModel: SelectFieldWithHeader,
            override val header: ButtonHeader,
            override val customValueInput: StateHolder<*>,
        ) : RepaymentOptionContent() {
            /** The constructor under the names RepaymentOptionsMapper passes. */
            companion object {
                operator fun invoke(options: SelectFieldWithHeader, options_header: ButtonHeader, observer: StateHolder<*>) =
                    RadioOptions(options, options_header, observer)
            }
        }

        class ListOptions(
            val options: List<*>,
            override val header: ButtonHeader,
            override val customValueInput: StateHolder<*>,
        ) : RepaymentOptionContent() {
            /** The constructor under the names RepaymentOptionsMapper passes (the rows are CheckboxRows). */
            companion object {
                operator fun invoke(options: List<*>, options_header: ButtonHeader, observer: StateHolder<*>) =
                    ListOptions(options, options_header, observer)
            }
        }
    }

    class ConfirmationSection(
        val listHeaderModel: ButtonHeader,
        val description: RichText,
        val button: TextAction,
    ) {
        /** The constructor under the names RepaymentOptionsMapper passes. */
        companion object {
            operator fun invoke(confirmation_header: ButtonHeader, confirmation_message: RichText, confirmation_button: TextAction) =
                ConfirmationSection(confirmation_header, confirmation_message, confirmation_button)
        }
    }

    /** The constructor under the names RepaymentOptionsMapper gives the picker row, options, resignation box and button. */
    companion object {
        operator fun invoke(
            summary: ProductPickerRowModel,
            optionsContent: RepaymentOptionContent,
            confirmationContent: ConfirmationSection?,
            confirmButtonModel: TextAction,
        ) = AutomaticRepaymentModel(summary, optionsContent, confirmationContent, confirmButtonModel)
    }
}
