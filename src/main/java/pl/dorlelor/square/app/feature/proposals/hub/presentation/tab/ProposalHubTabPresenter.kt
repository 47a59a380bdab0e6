/*
 * Builds one proposals hub tab. It creates an OfferTabPresenter for the offer section, takes the
 * proposal section from ProposalHubTabsPresenter, and exposes both through a single
 * ProposalHubTabModel. The filter state is derived from the bridge's filter flow. When the
 * presentation is stacked, a binder and two controllers are attached to the same bridge and
 * lifecycle. createTabItem maps route placeholders to HubEvents, building child presentations
 * through the AppComponent supplier, and showTabError wraps a rebuild of the submitted list in a
 * GuardedTask.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.getinphone.domain.ContactReasonParams
import pl.dorlelor.square.app.feature.getinphone.repository.GetinPhoneRepository
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubEvent
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubRoute
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalListFilters
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalListPresenter
import pl.dorlelor.square.app.feature.proposals.hub.presentation.SubmittedProposalFilterController
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubTabsPresenter
import pl.dorlelor.square.app.feature.proposals.hub.presentation.SubmittedProposalBinder
import pl.dorlelor.square.app.feature.proposals.hub.presentation.SubmittedProposalModalController
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Constructor parameters without val (testTag, offerTab, type, scrollToProposalTabs) are read only
 * while the fields below are initialized.
 */
class ProposalHubTabPresenter(
    testTag: String,
    private val dateTimeProvider: DateTimeProvider,
    offerTab: OfferTab,
    private val proposalSectionForm: ProposalHubTabsPresenter,
    private val presentationFactory: ValueSupplier<AppComponent>,
    type: OfferSection.Type?,
    scrollToProposalTabs: Boolean,
    private val requiredAction: RequiredAction?,
    private val searchEnabled: Boolean,
    private val getinPhoneRepository: GetinPhoneRepository
) : BasePresentation(), ProposalTabView {
    /**
     * Turns the bridge's filter flow into state, seeded with a default ProposalListFilters();
     * getTabState returns this same holder on every call.
     */
    private val initialState: StateHolder<ProposalListFilters> =
        createStateFromFlow(proposalSectionForm.bridge.filters, ProposalListFilters())

    /**
     * The requested section type is forwarded only when the tab has a section of that type. For
     * example, if type is DEPOSIT but no section has that type, null is passed. A null type stays
     * null whether or not it matches.
     */
    private val offerTabPresenter = OfferTabPresenter(
        scope = lifecycle.scope,
        offerTab = offerTab,
        targetSectionType = if (offerTab.sections.any { it.type == type }) type else null,
        requiredAction = requiredAction,
        searchEnabled = searchEnabled
    )

    /**
     * Built once at construction and returned unchanged by getTabListener; testTag is passed
     * positionally because it sits in the last slot.
     */
    private val model = ProposalHubTabModel(
        offerSection = offerTabPresenter.model,
        proposalSection = proposalSectionForm.tabs,
        scrollToProposalTabsSection = scrollToProposalTabs,
        testTag
    )

    /**
     * Calls super first, then wires the binder and both controllers to the shared bridge and
     * lifecycle. The modal controller gets the whole tabs model, while the filter controller gets
     * only the submitted section. None of the created objects is stored in a field.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        SubmittedProposalBinder(proposalSectionForm.bridge, lifecycle)
        SubmittedProposalModalController(
            form = proposalSectionForm.tabs,
            bridge = proposalSectionForm.bridge,
            scope = lifecycle
        )
        SubmittedProposalFilterController(
            model = proposalSectionForm.tabs.submitted,
            bridge = proposalSectionForm.bridge,
            scope = lifecycle
        )
    }

    /**
     * Dispatches on the route's runtime type. Any placeholder not listed, including one that is
     * not a HubRoute, yields CloseEvent. BackRoute does not close; it returns a task that looks up
     * the hotline number.
     */
    override fun createTabItem(action: Placeholder): HubEvent {
        return when (action) {
            is HubRoute.ExternalProposalRoute -> handleExternalLinkAction(action)
            is HubRoute.DepositProposalRoute -> mapDepositAction(action)
            is HubRoute.IncreaseInterestRateRoute -> handleInterestRateIncrease(action)
            is HubRoute.WebsiteRoute -> handleLinkAction(action)
            is HubRoute.DialogRoute -> HubEvent.DialogEvent(action.model)
            is HubRoute.BackRoute -> loadGetinPhoneNumber()
            else -> HubEvent.CloseEvent
        }
    }

    /**
     * Returns a task that, when run, builds the submitted list's UI state from the given filters.
     * The entity must be a ProposalListFilters, otherwise the cast throws ClassCastException
     * inside the task.
     */
    override fun showTabError(entity: Placeholder): GuardedTask {
        return GuardedTask {
            ProposalListPresenter(
                filters = entity as ProposalListFilters,
                dateTimeProvider = dateTimeProvider,
                requiredAction = requiredAction,
            ).buildUiState(proposalSectionForm.submittedProposals)
        }
    }

    override fun getTabListener(): ProposalHubTabModel
        = model

    override fun getDatePicker(): DatePickerView
        = proposalSectionForm.datePicker

    /**
     * The repository call sits inside the GuardedTask, so the lookup happens only when the task
     * runs, not when the event is created.
     */
    private fun loadGetinPhoneNumber(): HubEvent.TaskEvent {
        return HubEvent.TaskEvent(GuardedTask {
            val phoneNumber = getinPhoneRepository.getGetinPhoneNumber(
                ContactReasonParams(ContactReasonParams.ContactReason.HIPO)
            )

            // If the repository returns anything other than the expected response type, the cast
            // in getFullNumber throws when the task runs.
            HubEvent.PhoneCallEvent(phoneNumber.getFullNumber())
        })
    }

    override fun getTabState(): StateHolder<ProposalListFilters> = initialState

    /**
     * A proposal without deposit data closes the tab instead of opening the deposit form.
     */
    private fun mapDepositAction(action: HubRoute.DepositProposalRoute): HubEvent {
        val proposal = action.proposal
        val depositData = proposal.depositData ?: return HubEvent.CloseEvent

        // The bridge lookup is keyed by the proposal itself. If there are no bridges or no entry
        // for this proposal, extraInfo, label and termMonths are all null.
        val offerBridge = offerTabPresenter.depositBridges?.get(proposal)
        val presentationVariant = offerBridge?.selectedVariant
        val presentation = presentationFactory.get().createDepositCreatePresentation(
            DepositCreateParams(
                idOffer = depositData.offerId,
                extraInfo = presentationVariant?.extraInfo,
                label = presentationVariant?.label,
                depositName = proposal.name,
                termMonths = when (depositData.presentationType) {
                    // The when has no else branch, so adding a PresentationType value breaks
                    // compilation here until it is handled. For SLIDER, the slider's text is
                    // parsed: "12" gives 12, while "" or "12m" gives null.
                    OfferProposalDepositData.PresentationType.SLIDER ->
                        offerBridge?.sliderField?.bridge?.value?.toIntOrNull()

                    OfferProposalDepositData.PresentationType.RADIO ->
                        presentationVariant?.termMonths
                }
            )
        )
        return HubEvent.DepositCreateEvent(presentation)
    }

    private fun handleExternalLinkAction(action: HubRoute.ExternalProposalRoute): HubEvent {
        // The whole proposal is wrapped in the external service model, and a fresh AppComponent is
        // fetched for each action.
        val presentation = presentationFactory.get()
            .createExternalPresentation(ExternalServicePresentationModel(action.proposal))

        return HubEvent.ExternalEvent(presentation)
    }

    private fun handleInterestRateIncrease(action: HubRoute.IncreaseInterestRateRoute): HubEvent {
        // A proposal with no increase data closes instead of building a presentation.
        val increaseInterestData = action.proposal.interestRateIncreaseData ?: return HubEvent.CloseEvent
        val presentation = presentationFactory.get().createIncreaseInterestPresentation(
            increaseInterestData.params
        )

        return HubEvent.IncreaseInterestEvent(presentation)
    }

    private fun handleLinkAction(action: HubRoute.WebsiteRoute): HubEvent {
        // A null link makes error() throw IllegalStateException, which propagates out of
        // createTabItem rather than becoming a CloseEvent.
        return HubEvent.WebEvent(
            FilePath(
                action.proposal.link
                    ?: error("Link shouldn't be null - in this case button should be invisible")
            )
        )
    }

    /** The offer tab's presenter in the argument names this tab builds it with. */
    @Suppress("FunctionName")
    private fun OfferTabPresenter(
        scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
        offerTab: OfferTab,
        targetSectionType: OfferSection.Type?,
        requiredAction: RequiredAction?,
        searchEnabled: Boolean,
    ) = pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.OfferTabPresenter(
        scope,
        offerTab,
        targetSectionType,
        requiredAction,
        searchEnabled,
    )
}

/** The submitted list's presenter under the argument name the tab hands its clock by. */
private fun ProposalListPresenter(filters: ProposalListFilters, dateTimeProvider: DateTimeProvider, requiredAction: RequiredAction?) =
    ProposalListPresenter(filters = filters, timeProvider = dateTimeProvider, requiredAction = requiredAction)

/**
 * The hotline number to dial. The repository's Java interface hands the response on untyped; it is the
 * GetinPhoneNumberResponse, as the header bar reads it, and its full number joins base, separator and token.
 */
private fun Any?.getFullNumber(): String =
    (this as pl.dorlelor.square.app.feature.getinphone.domain.GetinPhoneNumberResponse).fullNumber

// The filters, the offer tab's model and deposit bridges, the date picker and the offer's deposit and link data
// under the names this tab reads them by.

/** The filters as the bridge's pickers and range give them. */
private val pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubPresenter3.filters
    get() = filterState()

/**
 * These expose the offer presenter's getters as properties so the field initializers above can
 * read model and depositBridges.
 */
private val OfferTabPresenter.model get() = getModel()
private val OfferTabPresenter.depositBridges get() = getDepositBridges()

/**
 * The date picker handed out by getDatePicker comes from the tabs presenter, not from this
 * presenter.
 */
private val ProposalHubTabsPresenter.datePicker get() = datePicker()

/** The offer's id, and a variant's slider and offer ids and its period, as the deposit form's params carry them. */
private val OfferProposalDepositData.offerId get() = idOffer
/**
 * The params' extraInfo carries idAcrmSlider and label carries idAcrmOffer, so swapping these
 * getters changes what the deposit form receives.
 */
private val pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant.extraInfo
    get() = idAcrmSlider
private val pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant.label
    get() = idAcrmOffer
private val pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant.termMonths
    get() = period

/**
 * Its bridge's value is the text that mapDepositAction parses into a term for SLIDER deposits.
 */
private val pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges.DepositBridge.sliderField
    get() = sliderForm

/** The proposal's "see more" page. */
private val pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal.link get() = seeMoreLink
