/*
 * Holds the rows and inputs of the change-limits screen and acts as its own error source and error
 * container. Child errors come from the two amount inputs, details exposes a private holder that
 * starts empty, and reset uses ErrorContainer's version.
 */
package pl.dorlelor.square.app.feature.card.presentation.changeLimits

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/**
 * Change limits screen
 *
 */
class ChangeLimitsScreen(
    val header: ButtonHeader,
    val description: AbstractTextRow,
    val cardPayments: MultiTitleRow,
    val atmWithdrawals: MultiTitleRow,
    val cardPaymentsInput: TextInputItem,
    val atmWithdrawalsInput: TextInputItem,
    val proceed: TextAction,
) : ErrorSource,
    ErrorContainer {
    /**
     * Starts empty and is only reachable through details.
     */
    private val errors = FlowFactory.createEmptyHolder<Any?>()

    /**
     * The screen is its own parent error source.
     */
    override val parent: ErrorSource
        get() = this

    /**
     * Built anew on each read from the input values of the two amount fields, card payments first.
     */
    override val children: List<AppError>
        get() = listOf(
            cardPaymentsInput.input,
            atmWithdrawalsInput.input,
        )

    override val details: ReadOnlyStateHolder<*>
        get() = errors

    /**
     * The qualified super call explicitly selects ErrorContainer's implementation of reset.
     */
    override fun reset() =
        super<ErrorContainer>.reset()
}
