/*
 * Fetches a consent bundle and the country dictionary at the same time and returns the bundle with
 * its countries set. A bundle failure fails the whole call, while a dictionary failure leaves
 * countries null.
 */
package pl.dorlelor.square.app.feature.consent.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.AppCoroutines
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository

class LoadConsentWithCountriesUseCase(
    private val repository: ConsentRepository,
    private val dictionariesRepository: DictionaryRepository
) : ParamSuspendUseCase<ConsentEntryModel, ConsentGetModel> {
    /**
     * coroutineScope returns only after both children finish; if the bundle fetch throws, the
     * scope cancels the countries request and rethrows.
     */
    override suspend fun execute(parameter: ConsentEntryModel) = coroutineScope {
        // Both requests start before either is awaited, so they run concurrently in the context
        // AppCoroutines.current supplies.
        val bundle = async(AppCoroutines.current) {
            repository.getConsentBundle(
                model = parameter
            )
        }
        val countriesRequest = async(AppCoroutines.current) {
            runCatching { dictionariesRepository.fetchCountries() }.getOrNull()
        }

        // Countries are optional: a failed dictionary load leaves them null.
        bundle.await().apply {
            // apply returns the bundle itself, so the result is the fetched object with countries
            // filled in or null.
            countries = runCatching { countriesRequest.await() }.getOrNull() as CountriesModel?
        }
    }
}
