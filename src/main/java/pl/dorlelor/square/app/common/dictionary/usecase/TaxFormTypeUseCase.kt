package pl.dorlelor.square.app.common.dictionary.usecase

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class TaxFormTypeUseCase(private val repository: DictionaryRepository) : ParamSuspendUseCase<TaxFormTypesModel.Item, String?> {
    override suspend fun execute(param: TaxFormTypesModel.Item): String? {
        return loadItem(param)
    }

    suspend fun loadItem(item: TaxFormTypesModel.Item): String? {
        return repository.fetchValue(value = item.formType)
    }
}
