package pl.dorlelor.square.app.common.dictionary.usecase

import pl.dorlelor.square.app.common.dictionary.domain.DictionariesModel
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class DictionaryLoadUseCase(private val repository: DictionaryRepository) : NoArgUseCase<DictionariesModel> {
    override suspend fun load(): DictionariesModel {
        return repository.fetchTitles()
    }
}
