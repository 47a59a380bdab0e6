/*
 * Registers the services screen with a RenderContext in two ways: as a home tab fed by the
 * session's services presenter, or pushed with dependencies the caller passes in. Both ways use
 * the same NavOptions key and required features, and they differ only in how the navigation bar is
 * set up. While the dependencies' navigation task is running, a skeleton is shown; once it yields
 * a ServicesList, the list's onboarding is passed to InstantOnboardingFeature and the content is
 * drawn: an optional marketing banner, then the list sections, with the section named by the list
 * title scrolled into view. A click on an item is turned by the dependencies into an action, and a
 * `when` dispatch turns that action into navigation, opening a link, or starting support
 * communication.
 */
package pl.dorlelor.square.app.screen.services

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListAction
import pl.dorlelor.square.app.feature.services.presentation.PresentationEvent
import pl.dorlelor.square.app.feature.services.presentation.ServicesDependencies
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.session
import pl.dorlelor.square.app.screen.activation.openAgreement
import pl.dorlelor.square.app.screen.benefitsprogram.navigateToBenefitsProgram
import pl.dorlelor.square.app.screen.blik.activation.navigateToActivation
import pl.dorlelor.square.app.screen.blik.dashboard.loggedin.navigateToBlikDashboard
import pl.dorlelor.square.app.screen.blik.limits.navigateToLimits
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.blik.settings.navigateToBlikSettings
import pl.dorlelor.square.app.screen.exchange.navigateToTransactionForm
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.giftCards.registerGiftCardsDashboard
import pl.dorlelor.square.app.screen.highways.activation.navigateToActivation as navigateToHighwaysActivation
import pl.dorlelor.square.app.screen.highways.addUserTab
import pl.dorlelor.square.app.screen.insurance.navigateToDetails
import pl.dorlelor.square.app.screen.loyaltyProgram.navigateToRegulations
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.screen.parking.navigateToUserHome
import pl.dorlelor.square.app.screen.services.code.navigateToGetinCode
import pl.dorlelor.square.app.screen.tickets.addTicketsTabs
import pl.dorlelor.square.app.screen.velokomfort.navigateToActivation as navigateToVeloKomfortActivation
import pl.dorlelor.square.app.screen.velokomfort.openVeloKomfortDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.nav.resetTopBar

/**
 * Tab registration: the rendered value comes from session.servicesPresenter, and its `texts` (read
 * through the private `title` extension) become the bar title.
 */
fun RenderContext.addServicesTab() {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_services.services") {
            // The push variant requires the same navigation bar and AlwaysDismissible features, so
            // both registrations behave the same apart from the bar setup below.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        render(session.servicesPresenter) {
            SetupFeature<NavigationBarFeature> {
                // Sets the title and then resets the top bar; no default back action is set here.
                setTitle(this@render, it.title)
                resetTopBar(this@render)
            }
            ServicesComponent(it)
        }
    )
}

// The form ServicesTabInit calls, with the tab's stack as argument.
@JvmName("addServicesTabTo")
fun addServicesTab(renderContext: RenderContext) = renderContext.addServicesTab()

/**
 * Push registration: renders the given dependencies instead of the session presenter, under the
 * same route key as the tab.
 */
fun RenderContext.pushServicesScreen(presentation: ServicesDependencies) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_services.services") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        render(presentation) {
            // The tab variant sets the session's services title and resets the bar, so a back
            // action appears only when the screen is pushed this way.
            SetupFeature<NavigationBarFeature> {
                // The title is read from the `presentation` argument captured by the lambda, not
                // from the lambda's `it`.
                setTitle(this@render, presentation.title)
                setDefaultBackAction(this@render)
            }

            ServicesComponent(it)
        }
    )
}

@Composable
fun RenderContext.ServicesComponent(presentation: ServicesDependencies) {
    // The navigation task is read again through the `navigation` getter, which calls
    // getNavigation() each time ServicesComponent recomposes.
    LoadingContent(
        this,
        presentation.navigation,
        loading = { ServicesSkeletonLoading() },
    ) { list ->
        SetupFeature<InstantOnboardingFeature> {
            // Runs only after loading has finished, passing the loaded list's onboarding, which
            // may be null, to showOnboarding.
            update(this@ServicesComponent, list.onboarding)
        }

        Content(this@ServicesComponent, list, presentation)
    }
}
// region actions

// Resolves the clicked entity to an action and dispatches it to the matching handler.
private fun handleEntity(
    renderContext: RenderContext,
    entity: Placeholder,
    dependencies: ServicesDependencies
) {
    // createPresenter is called on every click, so the action is resolved fresh each time. A
    // result that is neither a PresentationEvent nor an InsuranceListAction falls through both
    // checks, and the click then does nothing.
    val action = dependencies.actionFor(entity)
    if (action is PresentationEvent) {
        handleServiceAction(renderContext, action)
    } else if (action is InsuranceListAction) {
        handleInsuranceAction(renderContext, action)
    }
}

private fun handleServiceAction(
    renderContext: RenderContext,
    presentation: PresentationEvent
) {
    // Each branch hands the event's payload to one navigation helper on renderContext, or opens a
    // website or URL through the Android context. No branch returns a value.
    when (presentation) {
        is PresentationEvent.OpenWebsiteEvent -> renderContext.context.openWebsite(presentation.websiteModel)
        is PresentationEvent.OpenUrlEvent -> renderContext.context.openUrl(presentation.url)
        is PresentationEvent.OpenCurrencyExchangeEvent -> renderContext.navigateToTransactionForm(presentation.presentation)
        is PresentationEvent.OpenCommonEvent -> {
            // An OpenCommonEvent carries a GuardedTask rather than a destination. Its result is
            // handed to the lambda, which opens that service with navigateToExternalService.
            renderContext.navFeature.showWithDefaults(
                presentation = presentation.presentation,
            ) { service -> renderContext.navigateToExternalService(service) }
        }

        is PresentationEvent.OpenAgreementDetailsEvent -> renderContext.openAgreement(presentation.presentation)
        is PresentationEvent.OpenTicketsEvent -> renderContext.addTicketsTabs(
            presentation.presentation
        )

        is PresentationEvent.OpenBenefitsProgramEvent -> renderContext.navigateToBenefitsProgram(
            presentation.presentation
        )

        is PresentationEvent.OpenMobilePaymentsEvent -> renderContext.navigateToMobilePaymentList(
            presentation.presentation
        )

        is PresentationEvent.OpenBlikActivationEvent -> renderContext.navigateToActivation(presentation.presentation)
        is PresentationEvent.OpenBlikDashboardEvent -> renderContext.navigateToBlikDashboard(presentation.presentation)
        is PresentationEvent.OpenConsentCodeEvent -> renderContext.navigateToGetinCode(
            presentation.presentation
        )

        is PresentationEvent.OpenBlikLimitsEvent -> renderContext.navigateToLimits(presentation.presentation)
        is PresentationEvent.ShowBlikSettings -> renderContext.navigateToBlikSettings(
            presentation.presentation
        )

        is PresentationEvent.OpenAgreementEvent -> renderContext.openAgreement(presentation.presentation)
        is PresentationEvent.OpenParkingEvent -> renderContext.navigateToUserHome(presentation.presentation)
        is PresentationEvent.ShowBlikAgreement -> renderContext.navigateToProcessAgreement(
            presentation.presentation
        )

        is PresentationEvent.OpenVeloKomfortActivationEvent -> renderContext.navigateToVeloKomfortActivation(
            presentation.presentation
        )

        is PresentationEvent.OpenVeloKomfortActiveEvent -> renderContext.openVeloKomfortDetails(presentation.presentation)
        is PresentationEvent.OpenHighwaysEvent -> renderContext.addUserTab(presentation.presentation)
        is PresentationEvent.OpenHighwaysActivationEvent -> renderContext.navigateToHighwaysActivation(
            presentation.presentation
        )

        is PresentationEvent.OpenLoyaltyRegulationsEvent -> renderContext.navigateToRegulations(
            presentation.presentation
        )

        is PresentationEvent.OpenGiftCardsEvent -> renderContext.registerGiftCardsDashboard(presentation.presentation)
        // EmptyEvent is an object, so it is matched by value rather than with `is`. It
        // deliberately does nothing.
        PresentationEvent.EmptyEvent -> {}
    }
}

/**
 * The insurance counterpart of handleServiceAction, used when createPresenter returns an
 * InsuranceListAction.
 */
private fun handleInsuranceAction(renderContext: RenderContext, action: InsuranceListAction) {
    when (action) {
        is InsuranceListAction.Details -> renderContext.navigateToDetails(action.presentation)
        is InsuranceListAction.ExternalServiceProposal -> renderContext.navigateToExternalService(
            action.presentation,
        )

        is InsuranceListAction.CallSupport -> startCommunication(action, renderContext.context)
        is InsuranceListAction.OpenWebPage -> renderContext.context.openWebsite(action.websiteModel)
        // InsuranceListShown is matched only so that every case is covered; clicking it has no
        // effect.
        InsuranceListAction.InsuranceListShown -> Unit
    }
}

// endregion

@Composable
private fun ServicesSkeletonLoading() {
    // Mirrors the loaded layout with placeholder blocks so that the screen keeps a similar shape
    // while the navigation task runs.
    SkeletonLoader {
        Spacer(Modifier.height(getPadding().vertical.large))
        // Three placeholder cards, each a header, a 54 dp row and an option with its description.
        repeat(3) {
            SectionCard {
                Spacer(Modifier.height(getPadding().vertical.medium))
                ListHeaderLoading()
                Spacer(Modifier.height(getPadding().vertical.medium))
                // requiredHeight fixes the shimmer at 54 dp even if the parent's constraints would
                // allow it to be taller or shorter.
                Shimmer(Modifier.fillMaxWidth().padding(horizontal = getPadding().horizontal.medium).requiredHeight(54.dp))
                Spacer(Modifier.height(getPadding().vertical.medium))
                Separators.StartingLeft()
                ListOptionDescriptionLoading()
            }
        }
    }
}

/**
 * BringIntoViewRequester is experimental foundation API, so its use here and in the ListSections
 * wrapper needs this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Content(
    renderContext: RenderContext,
    list: ServicesList,
    dependencies: ServicesDependencies,
) {
    // Keyed on the title, so a new requester is created whenever the title changes. The effect
    // below has the same key, so it restarts and calls bringIntoView on the requester that was
    // just attached.
    val listSectionScrollState = remember(list.title) { BringIntoViewRequester() }

    // Bring the list into view again whenever the title changes
    LaunchedEffect(list.title) { listSectionScrollState.bringIntoView() }

    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = appTheme().dimensions.contentPadding),
        verticalArrangement = Arrangement.Top,
    ) {
        // Built inside the column's content, the callback binds this screen's renderContext and
        // dependencies, so ListSections only has to pass back the clicked Placeholder.
        val onOpenEvent: (Placeholder) -> Unit = { entity ->
            handleEntity(renderContext, entity, dependencies)
        }

        // The collected value only decides whether the banner is shown; MarketingSection is given
        // the banner source itself. A null value hides the section, but the spacer below is still
        // drawn.
        val banner = collectAsState(list.banner).value

        if (banner != null)
            MarketingSection(list.banner)

        // The same sectionSpacing is used above and below the sections, so the list is spaced the
        // same whether or not a banner appears.
        Spacer(Modifier.height(appTheme().dimensions.sectionSpacing))

        // Calls the private ColumnScope wrapper below, which maps these names onto the style-guide
        // ListSections parameters.
        ListSections(
            list = list.sections,
            title = list.title,
            scrollState = listSectionScrollState,
            onItemClick = onOpenEvent
        )

        Spacer(Modifier.height(appTheme().dimensions.sectionSpacing))
    }
}

// The screen's calls in the forms they are written in.

private val ServicesDependencies.title get() = texts
/**
 * Evaluated on each read: as a getter, it calls getNavigation() again rather than caching the
 * task.
 */
private val ServicesDependencies.navigation get() = getNavigation()
/**
 * Called once per click from handleEntity; the result is checked for type there rather than being
 * typed here.
 */
private fun ServicesDependencies.actionFor(entity: Placeholder) = createPresenter(entity)

/** The list's sections; the list's title names the section to scroll to. */
private val ServicesList.sections get() = items

/** The skeleton stands in until the navigation task yields the services list. */
@Composable
private fun LoadingContent(
    renderContext: RenderContext,
    task: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (ServicesList) -> Unit,
) {
    // The task's result is cast to ServicesList without a check, so a result of any other type
    // throws ClassCastException when the content is composed.
    renderContext.SkeletonLoading(task, skeleton = loading) { content(it as ServicesList) }
}

/** The onboarding of a loaded list, shown for the given render context. */
private fun InstantOnboardingFeature.update(renderContext: RenderContext, onboarding: OnboardingFlow?) {
    // The feature receiver itself is not used; the call goes through the render context, which
    // receives the onboarding unchanged, null included.
    renderContext.showOnboarding(onboarding)
}

/** A common event's task yields the external service to open. */
private fun SnackbarFeature.showWithDefaults(presentation: GuardedTask, onResult: (ExternalScreen) -> Unit) =
    showWithDefaults(presentation) { onResult(it as ExternalScreen) }

/**
 * Needed because the style-guide ListSections is given a BringIntoViewRequester, which is
 * experimental API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.ListSections(
    list: List<StateHolder>,
    title: String?,
    scrollState: BringIntoViewRequester,
    onItemClick: (Placeholder) -> Unit,
) {
    // The list title becomes selectedKey, so the section whose key matches the title is the one
    // the shared requester brings into view. A null title is passed through unchanged.
    ListSections(list, selectedKey = title, bringIntoViewRequester = scrollState, onClickListener = onItemClick)
}
