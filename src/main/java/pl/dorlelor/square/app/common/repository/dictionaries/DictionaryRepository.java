/*
 * Declares suspending fetches for reference lists: purposes, titles, banks, branches, currencies
 * and countries, plus one value looked up by code. Only the banks fetch takes a request object,
 * and each call resumes through its Continuation.
 */
package pl.dorlelor.square.app.common.repository.dictionaries;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.dictionary.domain.BanksRequest;

public interface DictionaryRepository {
    Object fetchPurposes(Continuation continuation);

    Object fetchTitles(Continuation continuation);

    Object fetchBanks(BanksRequest request, Continuation continuation);

    Object fetchBranches(Continuation continuation);

    Object fetchCurrencies(Continuation continuation);

    Object fetchCountries(Continuation continuation);

    Object fetchValue(String code, Continuation continuation);
}
