/*
 * Presents a single-choice list of currencies. getPickerResult maps the entry model's items into
 * picker items, caches them in items and builds the screen model; searchPicker then filters that
 * cached list, so it only has data after getPickerResult has run. Any text typed into the optional
 * search input is exposed, lowercased, through getSearchState. Picking an item casts it to
 * Currency and passes it to the callback, while other interactions resolve to PickerEffect.Idle.
 */
package pl.dorlelor.square.app.feature.picker.currency.presentation

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerEffect
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

class CurrencyPickerPresenter(
    private val entryModel: CurrencyPickerEntryModel,
    private val onPickChanged: (Currency) -> Unit
) : BasePresentation(), SinglePickerView {

    /**
     * Empty until getPickerResult runs, so a search made before then yields the view for an empty
     * list.
     */
    private var items = listOf<PickerScreenModel.PickerItem>()

    // search input, only present when the entry model provides a prompt
    private val pickerState: TextInputModel? =
        entryModel.searchPrompt?.let { prompt ->
            TextInputFactory.createDefaulted(hint = prompt)
        }
    override fun getSearchState() = searchState
    /**
     * Without a search input the source flow never emits, so the state stays at its null initial
     * value; emissions that are not TextValue are dropped.
     */
    private val searchState = FlowFactory.createStateFromFlow(
        if (pickerState != null) {
            pickerState.text.stateFlow.filterIsInstance<TextValue>().map {
                it.segmentedText.text.lowercase()
            }
        } else {
            emptyFlow()
        },
        initialValue = null
    )

    override fun getPickerWidget() = pickerWidget
    private val pickerWidget = entryModel.screenTitle


    override fun getPickerResult(): GuardedTask
        = GuardedTask {
            // Each call rebuilds the list from entryModel.items() and overwrites the cached items,
            // so later searches filter the newest list.
            val mapper = CurrencyPickerMapper(entryModel)
            val contentMapper = entryModel.items()
            items = mapper.toItems(contentMapper)
            // the search input is shown only for longer lists
            val picker = pickerState.takeIf { items.size > 4 }
            PickerScreenModel(
                picker = picker,
                items = fetchItemViews(items),
            )
        }

    override fun createPickerItem(entity: Placeholder) =
        InteractionUtils.handleUnhandledInteraction<PickerEffect>(
            placeholder = entity,
            actionFactory = { PickerEffect.Idle }
        )

    override fun showPickerItem(item: Placeholder) = GuardedTask {
        // Any placeholder that is not a Currency throws ClassCastException inside the task.
        onPickChanged(item as Currency)
    }

    override fun searchPicker(searchText: String) = GuardedTask {
        var filtered = items
        // shorter queries leave the list unfiltered
        if (searchText.length >= 2) {
            // Matching ignores case, and items with a null label never match. For "ab", only the
            // first item of each label is kept, and only if its label contains "ab".
            filtered = items
                .distinctBy { it.label }
                .filter { it.label?.lowercase()?.contains(searchText.lowercase()) == true }
        }
        fetchItemViews(filtered)
    }

    private suspend fun fetchItemViews(
        items: List<PickerScreenModel.PickerItem>
    ) = ShowMoreList.createWithMoreButton(
        emptyText = entryModel.emptyText,
        items = items,
        initiallyRevealedItems = Int.MAX_VALUE
    )

    /**
     * The entry model is the first non-null of entryModel, model and entry, and the callback is
     * the first non-null of onPickChanged and the other callback names in order; if either is
     * missing, requireNotNull throws IllegalArgumentException.
     */
    companion object {
        /** The presenter under the names the currency forms give the entry and the pick callback. */
        operator fun invoke(
            model: CurrencyPickerEntryModel? = null,
            entry: CurrencyPickerEntryModel? = null,
            onCurrencySelect: ((Currency) -> Unit)? = null,
            onSelected: ((Currency) -> Unit)? = null,
            selectAction: ((Currency) -> Unit)? = null,
            onCurrencyPicked: ((Currency) -> Unit)? = null,
            onCurrencyClick: ((Currency) -> Unit)? = null,
            entryModel: CurrencyPickerEntryModel? = null,
            onPickChanged: ((Currency) -> Unit)? = null,
        ) = CurrencyPickerPresenter(
            entryModel = requireNotNull(entryModel ?: model ?: entry),
            onPickChanged = requireNotNull(
                onPickChanged ?: onCurrencySelect ?: onSelected ?: selectAction ?: onCurrencyPicked ?: onCurrencyClick
            ),
        )
    }
}
