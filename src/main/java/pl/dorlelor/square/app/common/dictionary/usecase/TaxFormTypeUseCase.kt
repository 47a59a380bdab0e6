/*
 * Turns a chosen tax form item into tax office data: execute hands the item to loadItem, which
 * fetches the repository value keyed by its formType and casts it to TaxOfficeModel.
 */
package pl.dorlelor.square.app.common.dictionary.usecase

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository

class TaxFormTypeUseCase(private val repository: DictionaryRepository) : ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel> {
    override suspend fun execute(param: TaxFormTypesModel.Item): TaxOfficeModel {
        return loadItem(param)
    }

    /**
     * Callers may use this directly instead of execute; both give the same result.
     */
    suspend fun loadItem(item: TaxFormTypesModel.Item): TaxOfficeModel {
        return repository.fetchValue(item.formType) as TaxOfficeModel
    }
}
