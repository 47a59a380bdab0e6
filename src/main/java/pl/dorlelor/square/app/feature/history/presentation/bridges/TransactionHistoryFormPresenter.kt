package pl.dorlelor.square.app.feature.history.presentation.bridges

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.setDomainError
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.withoutNullKeys
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ValidatedSelection
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Owns the transaction-history filter form logic: product grouping, per-product filter
 * bridges, the combined validation state and the show-all toggle.
 */
class TransactionHistoryFormPresenter(
    private val skeleton: GetHistorySkeletonResponse,
    private val request: TransactionHistoryRequest?,
    private val scopeProvider: ChangeNotifier,
) : ErrorFocusHandler {

    // True when there is no request, or when it filters neither by card nor by product.
    private val hasActiveFilters = request == null || (
        request.filters?.cardIds.isNullOrEmpty() &&
        request.filters?.productIds.isNullOrEmpty())

    /**
     * Property initializers run top to bottom. hasActiveFilters must precede this line, and this
     * must precede widget and form, which read groupedItems.
     */
    val groupedItems: Map<String?, List<HistoryFilterBridge>> = groupProducts()
    /**
     * Every product contributes its cards. Only products with SELECTABLE_IN_HISTORY_FILTER are
     * also added themselves.
     */
    val selectedProducts = skeleton.products.map(ProductItem::cards).flatten() +
        skeleton.products.filter { it.hasPermission(ActionType.SELECTABLE_IN_HISTORY_FILTER) }

    private val flow = MutableSharedFlow<GetHistorySkeletonResponse>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val formBridge = CheckboxBridge(
        model = skeleton,
        valueFlow = flow,
        modelFactory = { item: GetHistorySkeletonResponse ->
            ToggleItem(
                checked = hasActiveFilters,
                action = { flow.tryEmit(item) },
                title = Translations.TransactionHistoryTranslations.filters.showAll().label(),
            )
        },
        changeNotifier = scopeProvider,
    )

    val widget: ValidatedSelection = ValidatedSelection(
        model = formBridge.model as ToggleItem,
        sections = buildSections(),
    )
    val form = object : ValidationStateSource {
        override fun getValidationState(): Flow<List<*>> = createFlow()
    }
    val formState = formBridge.changesSource

    /**
     * The caller is ignored. Every error lands on the single widget errorState.
     */
    override fun registerWithCaller(error: RichText?, caller: Any) {
        widget.errorState.setDomainError(error)
    }

    /**
     * combine waits until every bridge flow has emitted once, then flattens the per-bridge lists
     * into one without the nulls of unchecked items. With no products it completes without emitting.
     */
    private fun createFlow() = combine(
        groupedItems.values.flatten().map { it.formFlow.valueFlow },
    ) { it.toList().flatten().filterNotNull() }

    /**
     * Sections keep the first-appearance order of each typeName.
     */
    private fun buildSections() = groupedItems.withoutNullKeys().map { (key, groupedFilters) ->
        ValidatedSelection.TitledSection(title = createPlainText(key), mainSection = groupedFilters.map { it.formModel })
    }

    private fun groupProducts(): Map<String?, List<HistoryFilterBridge>> {
        val groupedProducts = mutableMapOf<String?, MutableList<ProductItem>>()

        skeleton.products.forEach { product ->
            groupedProducts.getOrPut(product.typeName) { mutableListOf() }.add(product)
        }

        // Indices continue across groups, so each bridge gets a unique position.
        var index = 0
        // The mutableMapOf and mapValues calls keep insertion order. For example, types X, Y, X
        // give group X indices 0 and 1, and group Y index 2.
        return groupedProducts
            .mapValues { (type, products) ->
                products.mapIndexed { i, product ->
                    HistoryFilterBridge(
                        product = product,
                        filters = request?.filters,
                        label = type,
                        productIndex = i + index,
                        scopeProvider = scopeProvider,
                        forceSelectable = hasActiveFilters,
                    )
                }.also { index += it.size }
            }
    }
}

// The bridge, toggle and selection under the argument names this form passes; each hands them on under the declaration's own names.

/** The show-all bridge over its typed toggle channel (the bridge only collects it: each emission is a toggle). */
@Suppress("UNCHECKED_CAST")
private fun <T> CheckboxBridge(model: T, valueFlow: MutableSharedFlow<T>, modelFactory: (T) -> SelectionItem, changeNotifier: ChangeNotifier) =
    CheckboxBridge(model, valueFlow as MutableSharedFlow<Placeholder>, true, { modelFactory(it as T) }, changeNotifier)

private fun ToggleItem(checked: Boolean, action: () -> Unit, title: RichText) = ToggleItem(isChecked = checked, toggle = action, text = title)

private fun ValidatedSelection(model: ToggleItem, sections: List<*>) = ValidatedSelection(selectAll = model, headerList = sections)

/** The selection's error holder. */
private val ValidatedSelection.errorState: StateHolder<*> get() = domainError

/** A product's section: its toggle and content, its cards under them. */
private val HistoryFilterBridge.formModel get() = formSection

/** Each product's flow emits the list of its checked product and cards: the form's flow joins them into one list. */
private fun Array<Any?>.toList(): List<List<*>> = map { it as List<*> }
