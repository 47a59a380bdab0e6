/*
 * Pairs one termination choice with its checkbox text and enabled flag, and derives the entry's id
 * from the choice for checkbox bridges.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText

data class DepositTerminationCheckboxOption(
    val option: TerminationType,
    val text: RichText,
    val isEnabled: Boolean,
) : IdentifiablePlaceholder {

    private val key = "option-$option"

    override val id: String
        get() = key
}
