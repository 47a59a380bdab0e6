/*
 * Loads the title dictionary without arguments: execute asks the repository for its titles and
 * casts them to TaxFormTypesModel, which throws ClassCastException for any other type.
 */
package pl.dorlelor.square.app.common.dictionary.usecase

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class DictionaryLoadUseCase(private val repository: DictionaryRepository) : NoArgUseCase<TaxFormTypesModel> {
    override suspend fun execute(): TaxFormTypesModel {
        return repository.fetchTitles() as TaxFormTypesModel
    }
}
