/*
 * Drives a single-choice bank picker. The search field's text is lowercased through BankFilterFlow
 * into searchState, while search requests fetch banks from the dictionary use case and map them to
 * picker items. The first screen, and any query shorter than three characters, shows only a header
 * over an empty list. A picked item goes straight to the onPickChanged callback, and the class
 * keeps no selection of its own.
 */
package pl.dorlelor.square.app.feature.picker.bank.presentation

import kotlinx.coroutines.flow.filterIsInstance
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerEffect
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.lib.translations.Translations

class BankPickerViewModel(
    private val getBanksUseCaseFactory: DictionaryUseCase,
    private val onPickChanged: (Placeholder) -> Unit
) : BasePresentation(), SinglePickerView {

    private val emptyBanks = listOf<PickerScreenModel.PickerItem>()
    private val formState: TextInputModel = createDefaulted(
        label = Translations.BankPicker.texts.searchLabel
    )
    private val stateFlow = BankFilterFlow(
        upstream = formState.text.stateFlow.filterIsInstance<TextValue>(),
    )
    /**
     * Assigned only inside getPickerResult's task; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pickerState: PickerScreenModel
    override fun getSearchState() = searchState
    /**
     * Must stay below formState and stateFlow because property initializers run top to bottom. It
     * starts as null until the field emits, then holds the lowercased text.
     */
    private val searchState: StateHolder<String?> = createStateFromFlow(stateFlow, null)
    /**
     * Every entity maps to PickerEffect.Idle, so picking produces no effect here; the choice
     * reaches the caller only through showPickerItem.
     */
    override fun createPickerItem(entity: Placeholder): PickerEffect = PickerEffect.Idle
    override fun getPickerWidget() = pickerWidget
    private val pickerWidget: RichText = Translations.BankPicker.texts.title
    override fun getPickerResult()
        = GuardedTask {
            val content = loadBanksUnfiltered()
            PickerScreenModel(
                text = formState,
                content = content
            ).also {
                pickerState = it
            }
        }

    override fun showPickerItem(item: Placeholder) = GuardedTask {
        onPickChanged(item)
    }

    override fun searchPicker(searchText: String) = GuardedTask {
        when {
            // Queries of zero to two characters, such as "ab", fall back to the empty unfiltered
            // list, while "abc" and longer go to the dictionary. Length counts untrimmed UTF-16
            // chars, so "  a" already qualifies.
            searchText.length < 3 -> {
                loadBanksUnfiltered()
            }

            else -> {
                searchBanksByText(searchText)
            }
        }
    }

    /**
     * The mapper casts the response to BanksResponse, so any other response type throws
     * ClassCastException. Each item's testTag is built from the picker title plus its index.
     */
    private suspend fun searchBanksByText(text: String): UseCaseList {
        return UseCaseList.create(
            desc = Translations.BankPicker.texts.resultsHeader,
            response = getBanksUseCaseFactory.loadEntry(text),
            mapper = { banks ->

                BankItemMapper.toPickerItems(banks as BanksResponse, pickerWidget)
            }
        )
    }

    /**
     * Despite the name, it fetches nothing: it returns the initial header over the shared empty
     * list and passes Int.MAX_VALUE as initialShowMore.
     */
    private suspend fun loadBanksUnfiltered(): ShowMoreList {
        return ShowMoreList.createWithHeader(
            desc = Translations.BankPicker.texts.initialHeader,
            content = emptyBanks,
            initialShowMore = Int.MAX_VALUE
        )
    }
}
