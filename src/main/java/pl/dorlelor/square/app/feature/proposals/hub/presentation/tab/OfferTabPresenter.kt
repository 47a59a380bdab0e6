/*
 * Builds the tab's OfferSectionModel once, at construction. It also creates a DepositBridge for
 * each proposal in SAVING sections, then hands the model, the bridges and a length-limited form
 * bridge over the model's search input to OfferSectionFilterPresenter, which rewrites the model as
 * the query changes. Kotlin runs property initializers and init blocks in declaration order, so
 * the model and bridge map exist before the filter presenter receives them. ModelBuilder chooses
 * between a searchable model and a blocked model for the two disallowed-context actions.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import pl.dorlelor.square.app.common.domain.mutableStateOf as mutableValueOf
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges.DepositBridge
import pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper.OfferSectionMapper
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.createTextInputModel
import pl.dorlelor.square.lib.translations.Translations

class OfferTabPresenter(
    private val scopeProvider: ChangeNotifier,
    offerTab: OfferTab,
    type: OfferSection.Type?,
    private val requiredAction: RequiredAction?,
    private val searchEnabled: Boolean,
) {

    /**
     * ModelBuilder is an inner class so it can read requiredAction and searchEnabled, which are
     * set from the constructor before this initializer runs.
     */
    private val model = ModelBuilder().build(offerTab, type)

    /**
     * Proposals without depositData map to null, and proposals outside SAVING sections are absent.
     * associate keeps the last bridge if two proposals are equal as keys.
     */
    private val depositBridges: Map<OfferProposal, DepositBridge?> =
        offerTab
            .sections
            .filter { it.type == OfferSection.Type.SAVING }
            .flatMap { it.proposals }
            .associate { proposal ->
                proposal to proposal.depositData?.let {
                    DepositBridge(it, scopeProvider)
                }
            }

    /**
     * The filter presenter is not stored. It stays active through the listener it registers on
     * scopeProvider. This block must stay below model and depositBridges; moved above them, it
     * would receive them before they are set.
     */
    init {
        OfferSectionFilterPresenter(
            scopeProvider = scopeProvider,
            inputBridge = FormBridge(
                inputModel = model.filterTextInputModel,
                formatter = TextLengthFormatter(maxLength = 100)
            ),
            offerTab = offerTab,
            sectionType = type,
            model = model,
            depositBridgesMap = depositBridges,
        )
    }

    /**
     * The same map instance is shared with the filter presenter, so both sides see the same
     * bridges.
     */
    fun getDepositBridges(): Map<OfferProposal, DepositBridge?> = depositBridges

    fun getModel() = model

    inner class ModelBuilder {

        /**
         * Mirrors the unfiltered rules in OfferSectionFilterPresenter.isSelected. For a
         * BANK_PRODUCTS tab with three sections, index 0 is selected, as is any section whose type
         * key matches the requested type.
         */
        private fun shouldSelect(
            offerTab: OfferTab,
            offerSection: OfferSection,
            index: Int,
            type: OfferSection.Type?
        ) =
            offerTab.sections.size == 1 || (index == 0 && offerTab.type == OfferTabType.BANK_PRODUCTS) || offerSection.type.key == type?.key

        /**
         * Returns -1 when no section is non-POPULAR, so nothing is highlighted.
         */
        private fun firstNonPopularIndex(offerTab: OfferTab): Int =
            offerTab.sections.indexOfFirst { it.type != OfferSection.Type.POPULAR }

        /**
         * Search is enabled only when the tab has sections. The test tag and the highlight are
         * applied only when searchEnabled is set.
         */
        private fun buildSearchModel(
            offerTab: OfferTab,
            type: OfferSection.Type?
        ): OfferSectionModel {
            val firstTopIndex = firstNonPopularIndex(offerTab)
            return with(Translations.ProposalsTranslations.hub.tabContent) {
                OfferSectionModel(
                    filterTextInputModel = createTextInputModel(
                        hint = searchPlaceholder,
                        isEnabled = offerTab.sections.isNotEmpty(),
                        uiTestTag = if (searchEnabled) "proposals_input_search" else null,
                    ),
                    scrollToProposalTabsButton = mutableValueOf(createTabHeader(offerTab)),
                    clientHasNoProposalsMessage = if (offerTab.sections
                            .isEmpty()
                    ) mutableValueOf(
                        AccountNumberModel(noProposalsTitle, noProposalsDescription)
                    ) else mutableValueOf(null),
                    offerExpandableList = mutableValueOf(
                        offerTab
                            .sections
                            .mapIndexed { index, section ->
                                OfferSectionMapper(section).toSectionModel(
                                    selected = shouldSelect(offerTab, section, index, type),
                                    collapsed = offerTab.sections.size != 1,
                                    highlighted = searchEnabled && index == firstTopIndex,
                                )
                            }
                    ),
                    sectionToScroll = type
                )
            }
        }

        /**
         * Builds a blocked tab. Search is disabled, every section is unselected and not
         * collapsible, and the message comes from the action. sectionToScroll is left unset here.
         */
        private fun buildActionModel(
            offerTab: OfferTab,
            action: RequiredAction,
        ): OfferSectionModel {
            val firstTopIndex = firstNonPopularIndex(offerTab)
            return with(Translations.ProposalsTranslations.hub.tabContent) {
                OfferSectionModel(
                    filterTextInputModel = createTextInputModel(
                        hint = searchPlaceholder,
                        isEnabled = false,
                        uiTestTag = if (searchEnabled) "proposals_input_search" else null,
                    ),
                    clientHasNoProposalsMessage = mutableValueOf(
                        when (action) {
                            RequiredAction.SHOW_DISALLOWED_CHILD_CONTEXT -> AccountNumberModel(
                                childContextTitle,
                                childContextDescription
                            )

                            RequiredAction.SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT -> AccountNumberModel(
                                legalRepresentativeTitle,
                                legalRepresentativeDescription
                            )

                            else -> null
                        }
                    ),
                    offerExpandableList = mutableValueOf(
                        offerTab
                            .sections
                            .mapIndexed { index, section ->
                                OfferSectionMapper(section).toSectionModel(
                                    selected = false,
                                    collapsed = false,
                                    highlighted = searchEnabled && index == firstTopIndex,
                                )
                            }
                    ),
                    scrollToProposalTabsButton = mutableValueOf(createTabHeader(offerTab))
                )
            }
        }

        /**
         * A null action, or any action other than the two disallowed contexts, falls back to the
         * searchable model.
         */
        fun build(offerTab: OfferTab, type: OfferSection.Type?): OfferSectionModel {
            val action = requiredAction
            if (action == null) return buildSearchModel(offerTab, type)
            return when (action) {
                RequiredAction.SHOW_DISALLOWED_CHILD_CONTEXT,
                RequiredAction.SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT,
                    -> buildActionModel(offerTab, action)

                else -> buildSearchModel(offerTab, type)
            }
        }
    }
}

/**
 * A section's header in the tab presenters' names: a filtered list shows the proposal count, a
 * selected section is expanded, a collapsible one can be toggled, and the highlighted one gets the
 * first-category test tag.
 */
internal fun OfferSectionMapper.toSectionModel(
    filtered: Boolean = false,
    selected: Boolean,
    collapsed: Boolean,
    highlighted: Boolean,
) = toSectionModel(withCount = filtered, required = selected, visible = collapsed, highlightFirst = highlighted)
