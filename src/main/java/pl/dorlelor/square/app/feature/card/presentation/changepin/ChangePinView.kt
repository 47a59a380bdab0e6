/*
 * Holds the PIN screen's texts, its two masked inputs and the proceed action, and is its own error
 * source. Its children are the password errors of both inputs.
 */
package pl.dorlelor.square.app.feature.card.presentation.changepin

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

class ChangePinView(
    val header: RichText,
    val description: RichText,
    val pinInput: MaskedPassword,
    val repeatPinInput: MaskedPassword,
    val proceed: TextAction
) : ErrorSource, ErrorContainer {

    /**
     * Starts empty; nothing in this class writes to it, so details shows only what other code puts
     * here.
     */
    private val errors = FlowFactory.createEmptyHolder<Any?>()

    override val details: ReadOnlyStateHolder<*>
        get() = errors

    override val parent: ErrorSource
        get() = this

    /**
     * A new list is built on every read, holding the PIN input's error first and then the repeat
     * input's.
     */
    override val children: List<AppError>
        get() = listOf(
            pinInput.password,
            repeatPinInput.password
        )
}
