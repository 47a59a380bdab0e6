package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transform
import pl.dorlelor.square.app.common.dictionary.domain.BanksRequest
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.translations.Translations

/**
 * Every time the BIC validation source emits, fetches the list of banks for the current BIC/SWIFT value and
 * sets the field message when no bank was found. On every BIC change selects the country matching the
 * country code contained in the BIC.
 */
class CountryPickerPresenter(
    scopeProvider: ChangeNotifier,
    private val bicOrSwiftBridge: FormFieldValidator,
    private val dictionariesRepository: DictionaryRepository,
    private val countries: List<CountriesModel.Country>,
    private val countryPickerBridge: PickerFormBridge,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeFlows(scope)
    }

    @Suppress("OPT_IN_USAGE")
    private fun observeFlows(scope: CoroutineScope) {
        // The validation value is ignored. Each validation event re-reads the current BIC, and
        // distinctUntilChanged skips the lookup when the BIC is unchanged.
        bicOrSwiftBridge
            .bridge
            .validationSource
            .flow
            .transform { emit(bicOrSwiftBridge.flowProvider.flow.first()) }
            .filterIsInstance<String>()
            .distinctUntilChanged()
            .mapLatest {
                // mapLatest cancels a fetch still in flight when a newer BIC arrives, so a stale
                // bank list cannot set the message.
                (dictionariesRepository.fetchBanks(BanksRequest(it)) as BanksResponse).list.onBanksLoaded()
            }.launchIn(scope = scope)

        bicOrSwiftBridge
            .flowProvider
            .flow
            .filterIsInstance<String>()
            .distinctUntilChanged()
            .mapLatest {
                // For "ABCDPLPW" the code is "PL". A value shorter than six characters makes
                // substring throw.
                onBicEntered(it)
            }.launchIn(scope = scope)
    }

    private fun onBicEntered(bic: String) = bic.selectCountryFromBic()

    private fun List<*>.onBanksLoaded() = updateBanksPlaceholder()

    /**
     * Extracts CC element from BIC/SWIFT (5th and 6th characters)
     */
    private fun String.extractCountryCode() = substring(4, 6)

    /**
     * Finds the first allowed [CountriesModel.Country] whose country code matches the CC element extracted from passed bic/swift argument.
     * @see extractCountryCode
     */
    private fun String.findIndex() =
        extractCountryCode().let { code ->
            countries.find {
                // The match is case-sensitive. With no match, updatePick receives null.
                it.countryCode == code
            }
        }

    private fun String.selectCountryFromBic() = countryPickerBridge.updatePick(findIndex())

    private fun List<*>.updateBanksPlaceholder() =
        if (isEmpty()) {
            // An empty bank list shows the not-found message. Any non-empty list clears it by
            // registering null.
            bicOrSwiftBridge
                .bridge
                .register(Translations.AccountTranslations.bicOrSwift.bankNotFound)
        } else {
            bicOrSwiftBridge.bridge.register(null)
        }

    companion object
}

/** updatePick with PickerFormBridge's default (notify false), which Java's rendering of the interface loses. */
private fun PickerFormBridge.updatePick(typed: IdentifiablePlaceholder?) = updatePick(typed, false)
