/*
 * Loads bank search results a page at a time: MIN_LENGTH goes to the paginated base class, and
 * loadPage sends the fixed search text with the current paginator to the repository.
 */
package pl.dorlelor.square.app.common.dictionary.usecase

import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.domain.BanksRequest
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class BankSearchUseCase(
    private val repository: DictionaryRepository,
    private val searchText: String,
) : PaginatedUseCase<BanksResponse>(MIN_LENGTH) {

    override suspend fun loadPage(paginator: Paginator) =
        repository.fetchBanks(BanksRequest(searchText, paginator)) as BanksResponse

    companion object {
        private const val MIN_LENGTH: Int = 10
    }
}
