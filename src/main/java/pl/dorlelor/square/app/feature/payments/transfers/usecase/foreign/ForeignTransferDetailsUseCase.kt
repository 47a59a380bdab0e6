/*
 * Gathers what a foreign transfer form needs: the source products that permit foreign transfers,
 * the countries dictionary, the currency names and the recipients defined for foreign transfers,
 * plus the user's notification email and display name. The four repository loads run concurrently
 * as async children of one coroutineScope, and the form data is built only after all of them
 * finish.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.foreign

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferFormData
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class ForeignTransferDetailsUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val definedRecipientsRepository: RecipientRepository,
    private val dictionariesRepository: DictionaryRepository,
    private val user: UserProfile,
) : NoArgUseCase<ForeignTransferFormData> {

    /**
     * If any load throws, coroutineScope cancels the other async children and rethrows the
     * exception from execute.
     */
    override suspend fun execute(): ForeignTransferFormData = coroutineScope {
        // Only products whose permitted operations include FOREIGN_TRANSFER are offered as
        // sources, so this may be an empty list.
        val availableProducts = async {
            productListingRepository
                .loadReminders()
                .products
                .filter { it.permittedOperations.contains(ActionType.FOREIGN_TRANSFER) }
        }
        val availableCountries = async {
            // A repository result of another type fails the cast with ClassCastException, which
            // fails the whole scope.
            val countriesModel = dictionariesRepository.fetchCountries() as CountriesModel
            countriesModel.countries
        }
        val availableCurrencies = async {
            val currenciesRates = dictionariesRepository.fetchCurrencies() as CurrenciesRatesModel
            // Each currency is rebuilt from its name alone, keeping the order of the rates list.
            currenciesRates.currencies.map { Currency(it.name) }
        }
        val definedRecipients = async {
            definedRecipientsRepository.getDefinedRecipients(ActionType.FOREIGN_TRANSFER)
        }
        // Awaiting in this order does not serialize the loads, because all four have already
        // started, so the result is ready once the slowest one finishes.
        return@coroutineScope ForeignTransferFormData(
            sources = availableProducts.await(),
            countries = availableCountries.await(),
            reference = user.notificationEmail,
            userName = user.displayName,
            currencies = availableCurrencies.await(),
            definedRecipients = definedRecipients.await(),
        )
    }
}
