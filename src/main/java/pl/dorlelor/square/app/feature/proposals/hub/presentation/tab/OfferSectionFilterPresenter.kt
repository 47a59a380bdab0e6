/*
 * Keeps the tab's section list in step with the search text. Text from the form bridge passes
 * through FilteredFlow, which drops it while the tab has no sections, and then through SearchFlow,
 * which turns it into a FilterResult. mapLatest then writes that result into three holders on the
 * shared model: the tab header, the section list and the empty-result message. The presenter
 * starts this pipeline each time the change notifier calls attach, and the pipeline runs in the
 * scope it is given.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges.DepositBridge
import pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper.OfferSectionMapper
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations

class OfferSectionFilterPresenter(
    private val scopeProvider: ChangeNotifier,
    private val inputBridge: FormBridge,
    private val offerTab: OfferTab,
    private val sectionType: OfferSection.Type?,
    private val model: OfferSectionModel,
    private val depositBridgesMap: Map<OfferProposal, DepositBridge?>,
) {

    init {
        // Callers only construct this presenter. It then works through this listener, and each
        // call to attach starts a new collection in the scope it receives.
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * isFiltered is true only for queries of two or more characters. result can be empty only in
     * that case, because shorter queries return every section and FilteredFlow blocks text for a
     * tab with none.
     */
    data class FilterResult(
        val isFiltered: Boolean,
        val result: List<OfferSection>,
    )

    /**
     * Once a query filters the list, every remaining section is selected. Otherwise the rules
     * match OfferTabPresenter's shouldSelect: a lone section, the section whose type key equals
     * the requested type, or the first section of a BANK_PRODUCTS tab.
     */
    private fun isSelected(
        filter: FilterResult,
        offerSection: OfferSection,
        index: Int,
    ) = when {
        filter.isFiltered -> true
        offerTab.sections.size == 1 -> true
        offerSection.type.key == sectionType?.key -> true
        index == 0 && offerTab.type == OfferTabType.BANK_PRODUCTS -> true
        else -> false
    }

    /**
     * Returns -1 when the list is empty or every section is POPULAR, so no index is highlighted.
     * For example, the types [POPULAR, SAVING, POPULAR] give 1.
     */
    private fun firstNonPopularIndex(items: List<OfferSection>): Int =
        items.indexOfFirst { it.type != OfferSection.Type.POPULAR }

    private fun attach(scope: CoroutineScope) {
        // The description is read once per attach and reused for every empty result. The title is
        // read on each emission.
        val noResultsDescription = Translations.ProposalsTranslations.hub.tabContent.noResultsDescription
        SearchFlow(
            flow = FilteredFlow(
                flow = inputBridge.modelTextSource.textFlow,
                presenter = this@OfferSectionFilterPresenter,
            ),
            presenter = this@OfferSectionFilterPresenter,
        ).mapLatest {
            // A filtered view has no tab header. Clearing the query writes the header back, and
            // createTabHeader returns null anyway for a tab without sections.
            if (it.isFiltered) {
                model.scrollToProposalTabsButton.writeCurrent(value = null)
            } else {
                model.scrollToProposalTabsButton.writeCurrent(
                    value = createTabHeader(offerTab),
                )
            }
            // The highlight is computed on the filtered list, so it follows the first non-POPULAR
            // section still shown, not its position in the full tab.
            val firstTopIndex = firstNonPopularIndex(it.result)
            // Unlike the initial list built in OfferTabPresenter, this mapper gets the deposit
            // bridge map. The highlight here does not depend on searchEnabled.
            model.offerExpandableList.writeCurrent(
                value = it.result.mapIndexed { index, offerSection ->
                    OfferSectionMapper(
                        offerSection,
                        depositBridgesMap
                    ).toSectionModel(
                        filtered = it.isFiltered,
                        selected = isSelected(
                            filter = it,
                            offerSection = offerSection,
                            index = index,
                        ),
                        collapsed = offerTab.sections.size != 1,
                        highlighted = index == firstTopIndex,
                    )
                },
            )

            // Reached only when a query of two or more characters matches no proposal. The text
            // used is the no-results pair, not the no-proposals pair shown for an empty tab.
            if (it.result.isEmpty()) {
                model.clientHasNoProposalsMessage.writeCurrent(
                    value = AccountNumberModel(
                        title = Translations.ProposalsTranslations.hub.tabContent.noResultsTitle,
                        description = noResultsDescription,
                    ),
                )
            } else {
                model.clientHasNoProposalsMessage.writeCurrent(value = null)
            }
        }.launchIn(scope = scope)
    }

    // Passes queries on only while the tab has any sections.
    class FilteredFlow(
        private val flow: Flow<String>,
        private val presenter: OfferSectionFilterPresenter,
    ) : Flow<String> {
        class FilteredFlowCollector(
            private val collector: FlowCollector<String>,
            private val presenter: OfferSectionFilterPresenter,
        ) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // Text that arrives while the tab has no sections is dropped, not held back, so
                // nothing reaches the list for such a tab.
                if (presenter.offerTab.sections.isNotEmpty()) collector.emit(value)
            }
        }

        override suspend fun collect(collector: FlowCollector<String>) {
            // Each collection wraps the downstream collector, so the section check runs on every
            // value.
            flow.collect(FilteredFlowCollector(collector = collector, presenter = presenter))
        }
    }

    // Turns a query into the matching sections; queries shorter than two characters keep all sections.
    class SearchFlow(
        private val flow: Flow<String>,
        private val presenter: OfferSectionFilterPresenter,
    ) : Flow<FilterResult> {

        override suspend fun collect(collector: FlowCollector<FilterResult>) {
            flow.collect(SearchFlowCollector(collector = collector, presenter = presenter))
        }

        class SearchFlowCollector(
            private val collector: FlowCollector<FilterResult>,
            private val presenter: OfferSectionFilterPresenter,
        ) : FlowCollector<String> {

            override suspend fun emit(value: String) {
                collector.emit(
                    if (value.length < 2) {
                        FilterResult(isFiltered = false, result = presenter.offerTab.sections)
                    } else {
                        // Each proposal is matched on its name followed directly by its
                        // proposalType, ignoring case. Because there is no separator, a query can
                        // span the end of the name and the start of the type. copy keeps the
                        // section's other fields. A section left with no matching proposals is
                        // dropped entirely.
                        presenter.offerTab.sections.mapNotNull { offerSection ->
                            offerSection.copy(
                                proposals = offerSection.proposals.filter {
                                    "${it.name}${it.proposalType}".contains(
                                        other = value,
                                        ignoreCase = true,
                                    )
                                }
                            ).takeIf { it.proposals.isNotEmpty() }
                        }.let {
                            FilterResult(
                                isFiltered = true,
                                result = it
                            )
                        }
                    }
                )
            }
        }
    }

    companion object
}

/** The section model's holders are star-typed (each holds its own item type); the filter writes the item or null. */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: Any?) = (this as StateHolder<Any?>).writeCurrent(value)
