/*
 * Builds the proposals hub screen: it loads the offer details and the in-progress and submitted
 * proposal lists, then turns them into a tabs presenter, an optional instant-onboarding screen and
 * one presentation per offer tab, all wrapped in a HubTabs selection. One ProposalListFilters
 * instance is handed to both the submitted-list presenter and the tabs presenter, so both work
 * from the same filter state. Refresh actions and the domain result come from the injected
 * refresher through delegation. The private helpers at the end map translations, tab headers, the
 * list presenter, the tabs presenter, the factory call and TabSelection onto the names and
 * argument forms used above.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.coroutines.async
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.enumToKey
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.copyWith
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ProposalHubPresenter(
    private val dateTimeProvider: DateTimeProvider,
    private val presentationFactory: AppPresentationFactory2,
    private val offerProposalUseCase: ParamSuspendUseCase<ProposalStatus2, *>,
    private val offerDetailsWithSortedSavingsSectionUseCase: ParamSuspendUseCase<OfferType, *>,
    private val savingsSection: ProposalTabState?,
    private val presentationRefresher: RefreshListener,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>
) : BasePresentation(), ProposalHubView, ActionPresentation by presentationRefresher {

    /**
     * Resolved once when the presenter is built, through the private helpers below, to the
     * proposals home title; every getHubWidget call returns this same value.
     */
    private val header = Translations.ProposalsTranslations.instance.hub().header()

    override fun getHubWidget() = header

    /**
     * The whole screen state is built inside one GuardedTask, whose block is where the async calls
     * below are started.
     */
    override fun getHubState() = GuardedTask {

        // offer details and both proposal lists are loaded concurrently
        val offerDeferred = async {
            offerDetailsWithSortedSavingsSectionUseCase.execute(OfferType.PROPOSAL_HUB)
        }
        val proposalInProgressDeferred = async {
            offerProposalUseCase.execute(ProposalStatus2.IN_PROGRESS)
        }
        val proposalSubmittedDeferred = async {
            offerProposalUseCase.execute(ProposalStatus2.SUBMITTED)
        }
        // The use cases are typed with a star result, so each awaited value is cast; a result of
        // another type throws ClassCastException here and ends the task.
        val offer = offerDeferred.await() as OfferDetails
        val proposalInProgressList = proposalInProgressDeferred.await() as ProposalList
        val proposalSubmittedList = proposalSubmittedDeferred.await() as ProposalList

        // A fresh, empty filter set per load; this single instance goes to both presenters so a
        // filter change made through the tabs is the one the list reads.
        val filterState = ProposalListFilters()
        // Null when the offer carries no required action; that null is passed on to the list, the
        // tabs presenter and every tab.
        val requiredAction = offer.requiredAction.getOrNull()
        // The initial list content is built from the submitted proposals only; the in-progress
        // list reaches the screen only through the tabs presenter.
        val viewDataContent = ProposalListPresenter(
            filterState,
            dateTimeProvider,
            requiredAction
        ).buildUiState(data = proposalSubmittedList)
        val hubTabsPresenter = ProposalHubTabsPresenter(
            dateTimeProvider = dateTimeProvider,
            proposalsInProgress = proposalInProgressList,
            proposalsSubmitted = proposalSubmittedList,
            lifecycle = lifecycle,
            viewDataContent = viewDataContent,
            filterState = filterState,
            requiredAction = requiredAction,
            hasInstantOnboarding = offer.instantOnboardingItem != null
        )

        // Only offers with an onboarding item get a screen; otherwise this is null, which also
        // turns off the filter lock and the onboarding slot in the tab loop.
        val onboarding = offer.instantOnboardingItem?.let {
            InstantOnboardingMapper(
                it,
                sendInstantOnboardingUserBehaviourUseCase
            ).createScreen()
        }

        // For each tab: additionalRequiredAction is set only for the BANK_PRODUCTS tab while the
        // savings section is absent or not selected. Example: savingsSection with isSelected false
        // and type T gives T to that tab and null to the rest. With isSelected true, every tab
        // gets null and isBankProductsLoan true. The filter lock and the onboarding screen go to
        // index 0 only, and only when onboarding exists.
        val tabs = offer.tabs.mapIndexed { index, tab ->
            HubTabs.HubTab(
                header = tab.title.copyWith(
                    tab.type.enumToKey()
                ),
                tab = presentationFactory.createOfferTabPresentation(
                    id = tab.type.enumToKey(),
                    tabDetails = tab,
                    tabsPresentation = hubTabsPresenter,
                    dateTimeProvider = dateTimeProvider,
                    additionalRequiredAction = tab.type.takeIf { it == OfferTabType.BANK_PRODUCTS && savingsSection?.isSelected != true }?.let { savingsSection?.type },
                    requiredAction = requiredAction,
                    isBankProductsLoan = savingsSection?.isSelected ?: false,
                    isFilterDisabled = onboarding != null && index == 0
                ),
                instantOnboarding = onboarding?.takeIf { index == 0 },
            )
        }

        // The task's result: the tab list under the fixed key "proposals_tabs", which the private
        // adapter at the end passes as the selection's title.
        HubTabs(
            TabSelection(
                tabs = tabs,
                id = "proposals_tabs"
            )
        )
    }

    /**
     * Delegated in the same way as ActionPresentation, so domain results come from the refresher
     * and not from this presenter.
     */
    override fun getDomainResult() = presentationRefresher.getDomainResult()
}

// The hub's texts, list, tabs presenter, tab presentations and tab selection under the names and argument forms
// this presenter builds them with.

/** The hub's header is the proposals title (proposals.home). */
private val Translations.ProposalsTranslations.instance get() = home
/**
 * Ignores its receiver and always returns HubTexts, so the header comes from the home
 * translations.
 */
private fun pl.dorlelor.square.lib.translations.proposals.ProposalsTranslations.hub() = HubTexts

private object HubTexts {
    fun header() = Translations.ProposalsTranslations.home.title
}

/** A tab's header: the tab's text from the offer (its only text). */
private val pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab.title
    get() = pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(description)

/**
 * Passes the submitted list as the presenter's unfiltered input; it is called inside the task's
 * coroutine, so it may suspend.
 */
private suspend fun ProposalListPresenter.buildUiState(data: ProposalList) = buildUiState(unfilteredList = data)

/**
 * The tabs presenter in its parameters' order; hasInstantOnboarding tags the in-progress tab's rows for onboarding
 * (a Boolean? only so that this adapter's signature differs from the constructor's).
 */
@Suppress("FunctionName")
private fun ProposalHubTabsPresenter(
    dateTimeProvider: DateTimeProvider,
    proposalsInProgress: ProposalList,
    proposalsSubmitted: ProposalList,
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
    viewDataContent: pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList,
    filterState: ProposalListFilters,
    requiredAction: pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction?,
    hasInstantOnboarding: Boolean?,
) = ProposalHubTabsPresenter(
    dateTimeProvider,
    proposalsInProgress,
    proposalsSubmitted,
    lifecycle,
    viewDataContent,
    filterState,
    requiredAction,
    hasInstantOnboarding == true,
)

/**
 * The offer tab presentation in the factory's parameters' order: the preselected section's type, whether the hub
 * scrolls to the proposal tabs (the preselection's flag), and whether the tab carries the onboarding anchors
 * (the search input, the first category).
 */
private fun AppPresentationFactory2.createOfferTabPresentation(
    id: String,
    tabDetails: pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab,
    tabsPresentation: ProposalHubTabsPresenter,
    dateTimeProvider: DateTimeProvider,
    additionalRequiredAction: pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection.Type?,
    requiredAction: pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction?,
    isBankProductsLoan: Boolean,
    isFilterDisabled: Boolean,
): pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView = createOfferTabPresentation(
    id,
    tabDetails,
    tabsPresentation,
    dateTimeProvider,
    additionalRequiredAction,
    requiredAction,
    isBankProductsLoan,
    isFilterDisabled,
)

/** The tab selection keyed by [id] (its title is its key), as the onboarding finds the hub's tabs. */
@Suppress("FunctionName")
private fun TabSelection(tabs: List<TabSelection.TabItem>, id: String) = TabSelection(tabs, title = id)
