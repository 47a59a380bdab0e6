/*
 * Cross-checks the country in the BIC/SWIFT field against the account number's country, and puts a
 * translated incompatibility message on the account field when they differ. Once the notifier
 * delivers a scope, the two field flows are combined. Each new pair is revalidated, and the result
 * is registered on the account field's bridge with this object as caller.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class BicAccountCountryValidator(
    scopeProvider: ChangeNotifier,
    private val bicOrSwiftForm: FormFieldValidator,
    private val accountNumberForm: FormFieldValidator
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }
    private fun attach(scope: CoroutineScope) {
        combine(
            bicOrSwiftForm.flowProvider.flow,
            accountNumberForm.flowProvider.flow
        ) { bicOrSwift, accountNumber ->
            accountNumberForm.bridge.registerWithCaller(
                validateCountryCode(accountNumber as AccountNumber?, bicOrSwift as String?),
                caller = this
            )
        }
            .launchIn(scope)
    }

    private fun validateCountryCode(number: AccountNumber?, bic: String?): RichText? {
        val accountCountry = number?.let {
            // Polish accounts are compared as "PL" rather than by their countryCode.
            if (number.isPolishAccount) {
                "PL"
            } else {
                number.countryCode
            }
        }
        // Takes characters 4 and 5 of the BIC, so for example "ABCDDEFF" yields "DE".
        val bicCountry = bic?.substring(4, 6)
        // A missing account or BIC gives null, so no error shows until both fields hold values.
        // The country comparison ignores case.
        return if (number != null && bicCountry != null) {
            if (accountCountry?.uppercase(Locale.ROOT) != bicCountry.uppercase(Locale.ROOT)) {
                Translations.TransferTranslations.foreign.accountNumberIncompatible
            } else null
        } else null
    }
}
