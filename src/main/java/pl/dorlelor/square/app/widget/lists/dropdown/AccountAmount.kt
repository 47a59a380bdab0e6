package pl.dorlelor.square.app.widget.lists.dropdown

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors

/**
 * An account as a dropdown shows it: its IBAN (drawn shortened), its name and the sum on it, each
 * optional. The error and the enabled flag are bound by the form, as for [TextPicker].
 */
class AccountAmount(
    val iban: AccountNumber? = null,
    val accountName: RichText? = null,
    val sum: RichText? = null,
    testTag: String,
) : ListWithErrors {
    // With testTag "account" this gives "account.picker.error".
    val errorTag = "$testTag.picker.error"
    override var error: StateHolder<Any?> = createReadOnlyValue(null)
    override var enabled: StateHolder<Boolean> = createReadOnlyValue(true)

    /** The IBAN as the app shortens account numbers: "PL ... 1234"; empty without an IBAN. */
    fun shortIban(): RichText = createPlainText(iban?.let(MaskedAccountMapper::maskAccountWithPrefix).orEmpty())
}
