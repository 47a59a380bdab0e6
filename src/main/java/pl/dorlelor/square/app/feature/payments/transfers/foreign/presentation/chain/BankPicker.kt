/*
 * Holds the current bank pick in one flow that starts as null and exposes it two ways: to form
 * validation through formProvider and to the bank chain through selection.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createStateFromMutable
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.FormatSpec

class BankPicker {

    private val bankFlow = FormatSpec.createStateFlow<BanksResponse.BankElement?>(null)

    /**
     * The lambda hands over the same flow that selectBank writes, so validation sees the same pick
     * as selection.
     */
    val formProvider = ValidationStateSource { bankFlow }

    /** The pick as a typed holder: what the bank chain follows it by. */
    val selection: StateHolder<BanksResponse.BankElement?> = createStateFromMutable(bankFlow)

    /**
     * Passing null clears the pick back to its starting value.
     */
    fun selectBank(element: BanksResponse.BankElement?) {
        bankFlow.value = element
    }
}
