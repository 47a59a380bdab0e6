/*
 * Writes the products filter row's title and subtitle from the form's current selection of
 * products and cards. Each time a scope is provided, it subscribes again to the form's changes,
 * each a list of checked items. From that list it picks one of three texts: the plain title with
 * an empty subtitle, the plain title with an all-selected subtitle, or a count title over the
 * selected names joined by commas.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersState
import pl.dorlelor.square.app.widget.LabeledValue
import pl.dorlelor.square.lib.translations.Translations

class ProductsSummaryChain(
    private val mainSectionBridge: TransactionHistoryFormPresenter,
    private val model: HistoryFiltersState.FilterOption,
    scopeProvider: ScopeProvider
) {
    init {
        // The subscription lives in the scope handed to this listener, so it starts afresh
        // whenever a new scope is provided.
        scopeProvider.addOnRecreateListener { scope ->
            mainSectionBridge.form
                .changes
                .onEach { sectionItems ->

                    val productItem = sectionItems
                        .filterIsInstance<ProductItem>()
                        .map {
                            // Products contribute their label; items of other types are skipped by
                            // this filter and by the card filter below.
                            it.label
                        }

                    // Cards are listed once per account.
                    val cardItems = sectionItems
                        .filterIsInstance<Card.CardHistory>()
                        .distinctBy { it.accountName }
                        .map { it.name }

                    // Product labels come first, then one name per card account: labels A and B
                    // plus two cards of one account give three names.
                    val sectionItemsAddedFromCards = productItem + cardItems

                    // The branches are tried in order, so an empty list never reaches the
                    // all-selected comparison, even when selectedProducts is empty too.
                    when {
                        sectionItems.isEmpty() -> {
                            StateAccessors.update(
                                model.label.title,
                                Translations.TransactionHistoryTranslations
                                    .filters
                                    .products
                                    .title
                            )
                            StateAccessors.update(
                                model.label.subtitle,
                                Translations.TransactionHistoryTranslations
                                    .filters
                                    .products
                                    .emptySubtitle
                            )
                        }

                        // Compares the raw count of checked items, with cards counted before
                        // deduplication, against the size of selectedProducts: 5 checked of 5
                        // shows the all-selected subtitle.
                        sectionItems.size == mainSectionBridge.selectedProducts.size -> {
                            StateAccessors.update(
                                model.label.title,
                                Translations.TransactionHistoryTranslations
                                    .filters
                                    .products
                                    .title
                            )
                            StateAccessors.update(
                                model.label.subtitle,
                                Translations.TransactionHistoryTranslations
                                    .filters
                                    .allSelected
                            )
                        }

                        else -> {
                            // Names are listed verbatim: labels A and B and card name C give "A,
                            // B, C".
                            val selectedProductsAsIs =
                                sectionItemsAddedFromCards
                                    .joinToString(separator = ", ") { it }

                            // The count is of listed names, so two cards sharing an account count
                            // once here, while the all-selected branch counted both.
                            StateAccessors.update(
                                model.label.title,
                                Translations.TransactionHistoryTranslations
                                    .filters
                                    .products
                                    .selectedTitle(sectionItemsAddedFromCards.size.toString())
                            )
                            StateAccessors.update(
                                model.label.subtitle,
                                selectedProductsAsIs.toTextNode()
                            )
                        }
                    }
                }.launchIn(scope)

        }
    }
}

/** The form's checked products and cards, one list per change. */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.changes get() = validationState as Flow<List<*>>

/** The products filter row: its label over its value. */
private val LabeledValue.title get() = label
private val LabeledValue.subtitle get() = value
