package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.util.fastForEach
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubTabs
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.session
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.composeRenderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.LoadingSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.screen.demo.DemoUnavailable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubEvent
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.datepicker.navigateToDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.finance.accounts.savings.pushSavingAccountIncreaseInterestRate
import pl.dorlelor.square.app.screen.proposals.deposits.navigateToDepositCreate
import pl.dorlelor.square.ui.util.collectAsState

private class ProposalsScreen(
    presentation: ProposalHubView,
    private val defaultBackAction: Boolean,
) :
    NavFeature,
    NavStackHost.IndexedNavStackHost {

    override val root: NavStackHost = this

    val renderer: Renderer = render(presentation) { Content(it) }

    /** The host's own screen: the hub drawn by [renderer]. */
    override val renderState: Renderer
        get() = renderer

    /**
     * Starts at -1, which matches no tab, until TabsCarousel writes a selection into this shared
     * flow.
     */
    override val indexFlow = MutableStateFlow(-1)

    override val stackEntries = mutableListOf<RenderStack>()

    @Composable
    private fun ProposalsScreenLoading() {
        LoadingSkeleton(ProposalsScreenComposables.skeletonLambda)
    }

    // One navigation stack per hub tab, keyed by the tab
    private fun RenderContext.addStacks(model: HubTabs) {
        model.tabs.items.fastForEach { tab ->
            stackEntries.add(RenderStack(host.navigator, "tab_${tab}") {
                // A hub left by back while it loaded is gone from the tree before its tabs start: its features
                // are gone with it, and the tab's first screen would land on the root stack.
                if (this@ProposalsScreen !in featureSet) return@RenderStack

                val renderer = render(tab.presentation) {
                    val scrollState = rememberScrollState()

                    tab.instantOnboarding?.let { onboarding ->
                        SetupFeature<InstantOnboardingFeature> {
                            // The onboarding and the tab share one scroll state, so both follow
                            // the same scroll position.
                            this@render.showOnboarding(onboarding, scrollState)
                        }
                    }

                    ProposalsTab(this, it, scrollState)
                }

                addEntry(
                    NavOptions("pl.dorlelor.user.home.tab_proposals.proposals.proposals") {
                        // Attaches the entry to this tab's own stack rather than the outer
                        // navigator, so each tab keeps a separate history.
                        attachTo(this@RenderStack)
                    },
                    renderer
                )
            })
        }
    }

    @Composable
    fun RenderContext.Content(presentation: ProposalHubView) {
        SetupFeature<NavigationBarFeature> {
            setTitle(this@Content, presentation.hubWidget)

            // Follows parentNavigation from openProposals; otherwise the top bar is reset.
            if (defaultBackAction)
                setDefaultBackAction(this@Content)
            else
                resetTopBar(this@Content)
        }

        SkeletonLoading(
            state = presentation.hubState,
            loadingComposable = { ProposalsScreenLoading() },
            content = { model ->
                Column {
                    setupStacks {
                        // Clear before rebuilding, because this block can run again when a new
                        // model arrives; without it the old tab stacks stay and duplicates pile up
                        // next to the new ones.
                        stackEntries.clear()
                        addStacks(model)
                    }

                    TabsCarousel(
                        items = model.tabs,
                        currentIndexFlow = indexFlow
                    )

                    Box {
                        tabHost(indexFlow, stackEntries)
                        // Later children of a Box draw on top, so the shadow sits over the tab
                        // content.
                        ScreenShadow()
                    }
                }
            }
        )
    }
}

fun RenderContext.openProposals(presentation: ProposalHubView, parentNavigation: Boolean = true) {
    // In a demo session the hub is not available: its demo notice is shown instead of the hub screen.
    if (session.isTab) {
        show(composeRenderer { it.DemoUnavailable(feature = DemoModel.DemoFeature.PROPOSALS) })
    } else {
        renderWithOptions(
            NavOptions("pl.dorlelor.user.home.tab_proposals.proposals") {
                addRequiredFeature(NavigationBarFeature())
                addRequiredFeature(ProposalsScreen(presentation, parentNavigation))
            },
            Renderer.empty()
        )
    }
}

fun RenderContext.showProposals(presentation: ProposalHubView) = openProposals(presentation)

/** The hub's tabs, each a [HubTabs.Tab] (the hub presenter builds them so). */
private val pl.dorlelor.square.app.widget.TabSelection.items: List<HubTabs.Tab>
    get() = tabs.map { it as HubTabs.Tab }

/** The tab's screen pushed on this tab's own stack. */
private fun RenderStack.addEntry(options: NavOptions, renderer: Renderer) = renderWithOptions(options, renderer)

/** The entry takes its features from the tab stack it is pushed on. */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.attachTo(stack: RenderStack) = setFeaturesFromStack(stack)

private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.addRequiredFeature(feature: pl.dorlelor.square.ui.nav.Dismissible) =
    addRequiredFeatures(feature)

/** The hub loader: [loadingComposable] until [state] yields the hub's tabs. */
@Composable
private fun RenderContext.SkeletonLoading(
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    loadingComposable: @Composable () -> Unit,
    content: @Composable (HubTabs) -> Unit,
) = SkeletonLoading(state, skeleton = loadingComposable) { content(it as HubTabs) }

@Composable
private fun TabsCarousel(items: pl.dorlelor.square.app.widget.TabSelection, currentIndexFlow: MutableStateFlow<Int>) =
    TabsCarousel(items, currentIndexFlow)

/** The renderer shown in this context ([RenderContext.render]), under the name the in-tab case calls it by. */
private fun RenderContext.show(content: Renderer) = render(content)

/**
 * Whether this is a demo session, where the hub shows its demo notice (the session's isEnabled is the configuration's
 * demo flag, as the session scope sets it).
 */
private val pl.dorlelor.square.app.common.session.AppComponent.isTab: Boolean
    get() = isEnabled

/**
 * One tab of the hub, drawn under [scrollState] (shared with the tab's instant onboarding): the offer section (the
 * search field, the no-proposals message, the header that scrolls down to the proposals, the expandable offer
 * sections) above the proposal section (the in-progress and submitted proposal tabs). Every action of the tab goes
 * through the presenter's createTabItem; the hub event it yields is handled here.
 */
@Composable
internal fun ProposalsTab(
    renderContext: RenderContext,
    presentation: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView,
    scrollState: androidx.compose.foundation.ScrollState,
) {
    val model = presentation.tabListener
    val onAction: (pl.dorlelor.square.app.widget.Placeholder) -> Unit = androidx.compose.runtime.remember(renderContext, presentation) {
        { action -> renderContext.handleHubEvent(presentation, presentation.createTabItem(action)) }
    }
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    // Where the proposal section starts in the scrolled column: the header's scroll target.
    val proposalSectionTop = androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(-1) }
    Column(
        androidx.compose.ui.Modifier
            .verticalScroll(scrollState)
            .testTag(model.testTag)
    ) {
        OfferSection(model.offerSection, onAction) {
            coroutineScope.launch { scrollState.animateScrollTo(proposalSectionTop.intValue.coerceAtLeast(0)) }
        }
        Box(
            androidx.compose.ui.Modifier.onGloballyPositioned {
                proposalSectionTop.intValue = it.positionInParent().y.toInt()
            }
        ) {
            ProposalSection(renderContext, model.proposalSection, presentation, onAction)
        }
    }
    // A hub opened for the proposals themselves starts at the proposal tabs, once their place is known.
    if (model.scrollToProposalTabsSection) {
        androidx.compose.runtime.LaunchedEffect(proposalSectionTop.intValue >= 0) {
            if (proposalSectionTop.intValue >= 0) scrollState.scrollTo(proposalSectionTop.intValue)
        }
    }
}

/** The search field, the no-proposals (or no-results) message, the scroll-to-proposals header and the offer sections. */
@Composable
private fun OfferSection(
    model: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.OfferSectionModel,
    onAction: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
    onScrollToProposals: () -> Unit,
) {
    pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidgetSearch(model.filterTextInputModel)
    (model.clientHasNoProposalsMessage.collectAsState().value as pl.dorlelor.square.app.widget.AccountNumberModel?)?.let {
        NoProposalsMessage(it)
    }
    (model.scrollToProposalTabsButton.collectAsState().value as
        pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalHubTabModel.Header?)?.let { header ->
        pl.dorlelor.square.ui.widget.list.header.ListHeader(
            text = header.buttonText,
            action = header.textAction,
            onClick = onScrollToProposals,
        )
    }
    (model.offerExpandableList.collectAsState().value as List<*>?)?.forEach { section ->
        pl.dorlelor.square.ui.screen.proposals.OfferExpandableSectionView(
            section as pl.dorlelor.square.app.widget.DetailedHeaderModel,
            applyButtonClickListener = onAction,
            seeMoreButtonClickListener = onAction,
        )
    }
}

/** The message shown instead of offers (no proposals for the client, a disallowed context, no search results). */
@Composable
private fun NoProposalsMessage(message: pl.dorlelor.square.app.widget.AccountNumberModel) {
    Column(
        androidx.compose.ui.Modifier.padding(
            horizontal = pl.dorlelor.square.ui.getPadding().content.horizontal,
            vertical = pl.dorlelor.square.ui.getPadding().spacing.contentPadding,
        )
    ) {
        pl.dorlelor.square.ui.SegmentedText(message.title, style = pl.dorlelor.square.ui.AppTheme2.typography.subBlock)
        pl.dorlelor.square.ui.SegmentedText(message.value, style = pl.dorlelor.square.ui.AppTheme2.typography.labelPrimary)
    }
}

/** The two proposal tabs, in progress and submitted, as the section's index selects them. */
private class ProposalTabTitle(override val title: pl.dorlelor.square.app.widget.RichText) :
    pl.dorlelor.square.app.widget.TabSelection.TabItem

@Composable
private fun ProposalSection(
    renderContext: RenderContext,
    model: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel,
    presentation: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView,
    onAction: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) {
    val tabs = androidx.compose.runtime.remember(model) {
        pl.dorlelor.square.app.widget.TabSelection(
            listOf(ProposalTabTitle(model.inProgress.tabName), ProposalTabTitle(model.submitted.tabName))
        )
    }
    val selectedIndex = androidx.compose.runtime.remember(model) {
        androidx.compose.runtime.mutableStateOf(model.currentIndex.current ?: 0)
    }
    TabsCarousel(tabs, selectedIndex)
    when (selectedIndex.value) {
        0 -> InProgressProposals(model.inProgress, onAction)
        else -> SubmittedProposals(renderContext, model.submitted, presentation)
    }
}

/** The proposals in progress, one card each, or the tab's message when there are none. */
@Composable
private fun InProgressProposals(
    tab: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalTabContent,
    onAction: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) {
    if (tab.itemList.isEmpty()) {
        pl.dorlelor.square.ui.widget.list.header.ListHeader(text = tab.emptySectionText)
    } else {
        tab.itemList.forEach { item ->
            pl.dorlelor.square.ui.widget.offer.OfferProposal(
                offerProposal = item as pl.dorlelor.square.app.widget.CardItem2,
                onIgnore = onAction,
            )
        }
    }
}

/**
 * The submitted proposals: the header with the filter toggle, the filter fields while shown, and the list the presenter
 * builds for the current filters (loaded again when they change), paged by "show more".
 */
@Composable
private fun SubmittedProposals(
    renderContext: RenderContext,
    tab: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalFormSection,
    presentation: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView,
) {
    val filterButton = tab.filterButton.collectAsState().value as pl.dorlelor.square.app.widget.TextButtonAction?
    tab.headerText?.let { header ->
        pl.dorlelor.square.ui.widget.list.header.ListHeader(
            text = header,
            action = filterButton?.textButton,
            onClick = filterButton?.onClick,
        )
    }
    (tab.formFields.collectAsState().value as
        pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalFormSection.ProposalFilterFields?)
        ?.let { fields -> ProposalFilters(renderContext, fields, presentation) }

    val filters = presentation.tabState.collectAsState().value
    val task = androidx.compose.runtime.remember(filters) {
        presentation.showTabError(filters as pl.dorlelor.square.app.widget.Placeholder)
    }
    renderContext.SkeletonLoading(task, key = filters, skeleton = ProposalHubTabComposables.skeleton) { list ->
        pl.dorlelor.square.ui.widget.list.styleguide.PagingList(
            renderContext,
            list as pl.dorlelor.square.app.widget.EmptyStateSection,
            paginationEnabled = true,
        ) { index, item ->
            ProposalHubTabComposables.offerProposal(index, item as pl.dorlelor.square.app.widget.CardItem2)
        }
    }
}

/** The submitted list's filters: name, category, period (with the custom range row), status, and the clear button. */
@Composable
private fun ProposalFilters(
    renderContext: RenderContext,
    fields: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalFormSection.ProposalFilterFields,
    presentation: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView,
) {
    pl.dorlelor.square.ui.widget.picker.Widget(fields.namePicker)
    pl.dorlelor.square.ui.widget.picker.Widget(fields.categoryPicker)
    pl.dorlelor.square.ui.widget.picker.Widget(fields.periodPicker)
    (fields.dateRange.collectAsState().value as pl.dorlelor.square.app.widget.CaptionedInput?)?.let { range ->
        pl.dorlelor.square.ui.widget.list.date.listRowDate(range) {
            renderContext.navigateToDatePicker(presentation.datePicker)
        }
    }
    pl.dorlelor.square.ui.widget.picker.Widget(fields.statusPicker)
    (fields.clearFilterButton.collectAsState().value as pl.dorlelor.square.app.widget.TextButtonAction?)?.let { button ->
        pl.dorlelor.square.ui.view.buttons.ButtonLink(model = button.textButton, onClickListener = { button.onClick() })
    }
}

/** What the tab's event asks for: a task whose result is handled in turn, a dialog whose buttons come back as actions, a call, a page, or a screen. */
private fun RenderContext.handleHubEvent(
    presentation: pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView,
    event: HubEvent,
) {
    when (event) {
        is HubEvent.TaskEvent -> getNavFeature().load(event.task) { handleHubEvent(presentation, it as HubEvent) }
        is HubEvent.DialogEvent -> popupHost.show(event.dialog) { action ->
            handleHubEvent(presentation, presentation.createTabItem(action))
        }
        is HubEvent.PhoneCallEvent -> event.startCommunication(context)
        is HubEvent.WebEvent -> context.openWebsite(event.webModel)
        HubEvent.CloseEvent -> Unit
        is HubEvent.ExternalEvent -> navigateToExternalService(event.presentation)
        is HubEvent.DepositCreateEvent -> navigateToDepositCreate(event.presentation)
        is HubEvent.IncreaseInterestEvent -> pushSavingAccountIncreaseInterestRate(event.presentation)
    }
}
