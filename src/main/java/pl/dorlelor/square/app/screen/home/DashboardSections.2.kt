package pl.dorlelor.square.app.screen.home

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardEntry
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.TransferInfoFeature
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.getMarketingBanner
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.screen.activation.navigateToAgreement
import pl.dorlelor.square.app.screen.blik.activation.navigateToEncouragement
import pl.dorlelor.square.app.screen.blik.dashboard.loggedin.navigateToBlikDashboard
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToReceiptShare
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToRequestTransfer
import pl.dorlelor.square.app.screen.exchange.navigateToTransactionForm
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.externalservice.registerRoutes
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.balance.pushMyBalanceScreen
import pl.dorlelor.square.app.screen.finance.cards.pushCardListScreen
import pl.dorlelor.square.app.screen.finance.credits.pushCreditListScreen
import pl.dorlelor.square.app.screen.finance.deposits.edit.navigateToExtend
import pl.dorlelor.square.app.screen.finance.deposits.navigateToDepositList
import pl.dorlelor.square.app.screen.giftCards.registerGiftCardsDashboard
import pl.dorlelor.square.app.screen.highways.activation.navigateToHighwaysActivation
import pl.dorlelor.square.app.screen.highways.addUserTab
import pl.dorlelor.square.app.screen.insurance.navigateToDetails
import pl.dorlelor.square.app.screen.marketing.FloatingMarketingContent
import pl.dorlelor.square.app.screen.marketing.MarketingContent
import pl.dorlelor.square.app.screen.marketing.MarketingContentShimmer
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.screen.parking.navigateToUserHome
import pl.dorlelor.square.app.screen.payments.definedrecipients.navigateToDefinedRecipients
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.screen.payments.transfer.navigateToScheduledTransactions
import pl.dorlelor.square.app.screen.payments.transfer.photo.scanner.navigateToScanner
import pl.dorlelor.square.app.screen.payments.transfer.pushPhoneTransferScreen
import pl.dorlelor.square.app.screen.profile.navigateToManageShortcuts
import pl.dorlelor.square.app.screen.services.code.navigateToGetinCode
import pl.dorlelor.square.app.screen.tickets.addTicketsTabs
import pl.dorlelor.square.app.screen.velokomfort.navigateToActivation
import pl.dorlelor.square.app.screen.velokomfort.openVeloKomfortDetails
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.app.widget.WidgetEntity
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.EchoNotificationWidgets
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.carousel.PhantomCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductAccountCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductCarouselLoading
import pl.dorlelor.square.ui.widget.carousel.ProductCreditCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductDepositCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductPaymentCardsCarousel
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarouselContent
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Maps a dashboard action to a navigation call. Presentation is optional and only the ShowDialog
 * branch reads it; without it, choices made in that dialog are dropped.
 */
private fun handleDashboardAction(
    context: RenderContext,
    action: DashboardAction,
    presentation: DashboardView? = null,
) {
    when (action) {
        is DashboardAction.OpenAgreement -> context.navigateToAgreement(action.presentation)
        is DashboardAction.OpenBlikDashboard -> context.navigateToBlikDashboard(action.presentation)
        is DashboardAction.OpenBlikEncourage -> context.navigateToEncouragement(action.presentation)
        is DashboardAction.OpenBlikReceipt -> context.navigateToReceiptShare(action.presentation)
        is DashboardAction.OpenBlikTransferRequest -> context.navigateToRequestTransfer(action.presentation)
        is DashboardAction.OpenExternal -> context.navigateToExternalService(action.presentation)
        is DashboardAction.OpenCurrencyExchange -> context.navigateToTransactionForm(action.presentation)
        is DashboardAction.OpenConsentCode -> context.navigateToGetinCode(action.presentation)
        is DashboardAction.OpenHistory -> context.navigateToOperationHistory(action.presentation)
        is DashboardAction.OpenInsuranceDetails -> context.navigateToDetails(action.presentation)
        is DashboardAction.OpenShortcuts -> context.navigateToManageShortcuts(action.presentation)
        is DashboardAction.OpenBalance -> context.pushMyBalanceScreen(action.presentation)
        is DashboardAction.OpenMobilePayments -> context.navigateToMobilePaymentList(action.presentation)
        is DashboardAction.OpenRecipients -> context.navigateToDefinedRecipients(action.presentation)
        is DashboardAction.OpenTickets -> context.addTicketsTabs(action.presentation)
        is DashboardAction.OpenTransferHub -> context.addTransferRoute(action.presentation)
        is DashboardAction.OpenParking -> context.navigateToUserHome(action.presentation)
        is DashboardAction.OpenPhoneTransfer -> context.pushPhoneTransferScreen(action.presentation)
        is DashboardAction.OpenPhotoTransfer -> context.navigateToScanner(action.presentation)
        is DashboardAction.OpenDestination -> context.registerRoutes(action.destination)
        is DashboardAction.OpenBlikProcessAgreement -> context.navigateToProcessAgreement(action.presentation)
        // Reset needs no navigation.
        DashboardAction.Reset -> Unit
        is DashboardAction.OpenDepositList -> context.navigateToDepositList(action.presentation)
        is DashboardAction.OpenDepositExtend -> context.navigateToExtend(action.presentation)
        // Idle closes the host rather than navigating anywhere.
        DashboardAction.Idle -> context.host.close()
        is DashboardAction.OpenScreen -> context.getNavFeature().showWithDefaults(action.presentation) {
            context.navigateToExternalService(it)
        }

        // Actions picked in the dialog are only followed when the dashboard presentation is known
        is DashboardAction.ShowDialog -> context.getPopupHost().show(action.dialog) { entity ->
            presentation?.let {
                // This nested call passes no presentation, so a ShowDialog produced by a dialog
                // choice does nothing when its own dialog is answered.
                val nextAction = it.createHistoryView(entity)
                handleDashboardAction(context, nextAction)
            }
        }

        is DashboardAction.OpenVeloKomfortActivation ->
            context.navigateToActivation(action.presentation)

        is DashboardAction.OpenVeloKomfort ->
            context.openVeloKomfortDetails(action.presentation)

        is DashboardAction.OpenHighwaysActivation ->
            context.navigateToHighwaysActivation(action.presentation)

        is DashboardAction.OpenHighways ->
            context.addUserTab(action.presentation)

        is DashboardAction.OpenGiftCards ->
            context.registerGiftCardsDashboard(action.presentation)

        is DashboardAction.CommonAction -> action.navigate(context)

        is DashboardAction.OpenTransfers ->
            context.addTransferRoute(action.presentation)

        is DashboardAction.OpenScheduledHistory ->
            context.navigateToScheduledTransactions(action.presentation)
    }
}

/**
 * Waits for the structure task, then for the dashboard structure and its section order.
 */
private fun DashboardView.productTypesTask(): GuardedTask<Unit> = GuardedTask {
    // The result is discarded. The task only finishes once the structure has loaded and, when the
    // first structure emission is non-null, its order has emitted too. A null structure ends the
    // chain without waiting for the order.
    structureTask.await()

    structure.flow.first()?.order?.flow?.first()
}

/**
 * Registers the dashboard under a fixed route name. The renderer shows the current session's
 * dashboard presentation.
 */
fun RenderContext.addHomeRoute() {
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.tab_desktop.dashboard") { },
        RendererFactory.create(getSession().dashboardPresenter) { presentation ->
            DashboardScreen(this, presentation)
        },
    )
}

// The form DesktopTabInit calls, with the tab's stack as argument.
@JvmName("addHomeRouteTo")
fun addHomeRoute(renderContext: RenderContext) = renderContext.addHomeRoute()

// The name the transfers tab (PaymentTransfer's CommonPresentationTab) opens the dashboard by.
fun RenderContext.navigateToDashboard() = addHomeRoute()

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DashboardScreen(
    context: RenderContext,
    presentation: DashboardView,
) {
    // Null banners are skipped, so the marketing banner keeps its last non-null value.
    PublishObservableEffect(presentation.bannerUpdates) { banner ->
        banner?.also {
            context.getMarketingBanner().update(it)
        }
    }

    // Back is handled like any other action built from the screen's back target. The presentation
    // is passed so that a dialog opened here can follow the user's choice.
    context.handleBackNavigation(
        presentation,
        onBack = {
            handleDashboardAction(
                context,
                presentation.createHistoryView(presentation.screen.backTarget),
                presentation,
            )
        }
    )

    // Refreshing is fixed at false, so a pull only triggers refreshForcedByApplication and the
    // indicator springs back straight away. The indicator below must be given the same false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = presentation::refreshForcedByApplication,
    )

    // The pull modifier sits on the Box so that it receives nested scroll from the column inside
    // it.
    Box(Modifier.pullRefresh(pullRefreshState)) {
        // One scroll state is shared by the column, the transfer info configuration and the
        // floating banner, so they all react to the same scroll position.
        val scrollState = rememberScrollState()

        ScrollToTopColumn(
            Modifier
                .fillMaxSize()
                .withSemanticsTag(presentation.screen.tag),
            scrollState = scrollState,
        ) {
            ProductTypesSection(context, presentation, scrollState)
            Spacer(Modifier.requiredHeight(appTheme.spacing.sectionSpacing))
        }

        PullRefreshIndicator(false, pullRefreshState, Modifier.align(Alignment.TopCenter))

        // Declared after the column so it draws on top of the content, pinned to the bottom edge.
        FloatingMarketingContent(
            Modifier.align(Alignment.BottomCenter),
            scrollState,
            presentation.bannerState.collectAsState().value,
        )
    }
}

@Composable
fun RenderContext.DashboardSections(
    structure: DashboardEntry.ProductsSection,
    presentation: DashboardView,
) {
    // Sections are drawn in the order given by this list. A repeated event draws its section
    // again, and an empty list draws no sections.
    val sections by structure.order.collectAsState()

    sections.fastForEach { event ->
        when (event) {
            is DashboardEntry.DashboardEvent.OpenEvent -> ShortcutsSection(this, presentation)
            is DashboardEntry.DashboardEvent.RetryEvent -> LastTransactionsSection(this, presentation)
            is DashboardEntry.DashboardEvent.DismissEvent -> MarketingContent(this, presentation.notificationsState)
        }
    }
}

@Composable
private fun ShortcutsSection(
    context: RenderContext,
    presentation: DashboardView,
) {
    Box(Modifier.padding(bottom = appTheme.spacing.sectionSpacing)) {
        pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            presentation.welcomeState,
            loading = {
                ShortcutsShimmer()
            }
        ) { model ->
            val welcome = model.header.state.collectAsState().value != null

            InstantOnboardingContent(model.instantOnboardingTag) {
                model.content(context, welcome)
            }
        }
    }
}

@Composable
private fun ShortcutsShimmer() {
    Column(
        Modifier.padding(start = appTheme.spacing.screenPadding),
    ) {
        // A heading placeholder, 125.dp wide and one text line tall.
        Shimmer(
            modifier = Modifier
                .size(125.dp, Dimens.textLineHeight),
        )

        Spacer(Modifier.height(appTheme.spacing.itemSpacing))

        Row(modifier = Modifier.fillMaxWidth()) {
            // A fixed row of five shortcut placeholders, each followed by a spacer.
            repeat(5) {
                ComponentCard {
                    Shimmer(Modifier.fillMaxWidth())
                }

                Spacer(Modifier.width(appTheme.spacing.itemSpacing))
            }
        }
    }
}

@Composable
private fun LastTransactionsSection(
    context: RenderContext,
    presentation: DashboardView,
) {
    ScreenComponent {
        pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            presentation.lastTransactionsTask,
            loading = {
                Shimmer(Modifier.fillMaxWidth())
            }
        ) { transactions ->
            LastTransactionsContent(transactions) { entity ->
                handleDashboardAction(context, presentation.createHistoryView(entity))
            }
        }
    }
}

@Composable
private fun PhantomsRow(
    presentation: DashboardView,
    onItemClick: (WidgetEntity) -> Unit,
) {
    val phantoms = presentation.totalBalance.collectAsState().value
    // A null or empty balance list renders nothing, including the padding. This row has no loading
    // skeleton of its own.
    if (!phantoms.isNullOrEmpty()) {
        Box(
            modifier = Modifier
                .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
        ) {
            PhantomCarousel(
                items = phantoms,
                onItemClick = onItemClick,
            )
        }
    }
}

@Composable
private fun ProductAccountCardsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<DashboardCardModel>,
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // The index comes from the carousel and must be within items.
        val openAccount: (Int) -> Unit = {
            context.pushAccountListScreen(
                presentation.createAccountView(items[it].account)
            )
        }

        // Copies the account from items[it] to the clipboard, then shows a confirmation echo.
        val openAccountEcho: (Int) -> Unit = {
            (context.getFeature(UserFeature::class) as UserFeature).services.clipboard.copy(items[it].account)
            EchoFeature.showEcho(
                EchoModel.createPlaceholder(
                    widget = EchoNotificationWidgets.defaultWidget,
                    icon = AppIcons.confirmation,
                )
            )
        }

        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it))
        }

        ProductAccountCarousel(
            items = items,
            onAddClick = openAccount,
            onEchoClick = openAccountEcho,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun ProductCards(
    context: RenderContext,
    presentation: DashboardView,
    sectionMenu: TabSelection,
) {
    // The selected index is read as mutable state. A value outside tabs makes tab null, which
    // falls through to the loading placeholder.
    val selectedIndex = sectionMenu.currentIndex.collectAsMutableState()
    val tab = sectionMenu.tabs.getOrNull(selectedIndex.value)

    // Saveable state is scoped to the selected index, so each tab keeps its own saved state
    // between switches.
    rememberSaveableStateHolder().SaveableStateProvider(selectedIndex.value) {
        // The card tasks are remembered per presentation.
        val tasks = remember(presentation) { ProductCardsTasks(presentation) }

        when (tab) {
            is DashboardEntry.SectionTitle.PrimaryTitle -> {
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    tasks.accountsTask,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    ProductAccountCardsRow(context, presentation, items)
                }
            }

            is DashboardEntry.SectionTitle.SecondaryTitle -> {
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    tasks.cardsTask,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    ProductDebitCreditCardsRow(context, presentation, items)
                }
            }

            is DashboardEntry.SectionTitle.TertiaryTitle -> {
                // The task is read again from the presentation only when the tab object changes.
                val task = remember(tab) { presentation.creditsTask }
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    task,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    ProductCreditsRow(context, presentation, items)
                }
            }

            is DashboardEntry.SectionTitle.LabelTitle -> {
                // The task is read again from the presentation only when the tab object changes.
                val task = remember(tab) { presentation.depositsTask }
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    task,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    ProductDepositsRow(context, presentation, items)
                }
            }

            is DashboardEntry.SectionTitle.HintTitle -> {
                // Phantom items open through the same history action path as the other rows.
                PhantomsRow(presentation) { entity ->
                    handleDashboardAction(context, presentation.createHistoryView(entity))
                }
            }

            is DashboardEntry.SectionTitle.CaptionTitle -> {
                // Savings reuse the deposits row; only the task differs.
                val task = remember(tab) { presentation.savingsTask }
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    task,
                    loading = {
                        ProductsCardsLoading()
                    },
                ) { items ->
                    ProductDepositsRow(context, presentation, items)
                }
            }

            else -> {
                // Both a null tab and an unhandled tab type show the loading placeholder for as
                // long as they stay selected.
                ProductsCardsLoading()
            }
        }
    }
}

@Composable
private fun ProductCreditsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<*>
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // Only CreditDetails entities open the credit list; any other entity is ignored.
        val openDetails: (WidgetEntity) -> Unit = {
            when (it) {
                is CreditDetails -> context.pushCreditListScreen(presentation.createCreditView(it))
            }
        }

        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it))
        }

        ProductCreditCarousel(
            items = items,
            onAddClick = openDetails,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun ProductDebitCreditCardsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<DashboardCardModel2>
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // Debit cards open via createCardView and credit cards via createCardDetails. Both push
        // the same card list screen.
        val openCardList: (Int) -> Unit = {
            val cardView = when (items[it]) {
                is DashboardCardModel2.DebitCardModel -> presentation.createCardView(items[it].id)
                is DashboardCardModel2.CreditCardModel -> presentation.createCardDetails(items[it].id)
            }

            context.pushCardListScreen(cardView)
        }

        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it))
        }

        ProductPaymentCardsCarousel(
            items = items,
            onAddClick = openCardList,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun ProductDepositsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<*>
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // The add click and the item click both resolve through createHistoryView, so they behave
        // the same here.
        val openCardList: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it))
        }

        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it))
        }

        ProductDepositCarousel(
            items = items,
            onAddClick = openCardList,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun ProductTypesSection(
    context: RenderContext,
    presentation: DashboardView,
    scrollState: ScrollState,
) {
    // The skeleton stays shown until the structure and its section order are both available.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.productTypesTask(),
        loading = {
            ProductTypesSectionLoading()
        }
    ) {
        // With no structure, the loaded branch renders nothing, not even the sections below.
        val structure = presentation.structure.collectAsState().value ?: return@SkeletonLoading

        val onboarding = presentation.instantOnboarding.collectAsState().value

        // Runs on every recomposition of this block, using the latest onboarding value and the
        // shared scroll state.
        context.getFeature(TransferInfoFeature::class).configure(context, onboarding, scrollState)

        // Without tabs, neither the tab carousel nor the product cards appear, but the sections
        // below still render.
        structure.tabs?.let { tabs ->
            TabsCarouselContent(tabs, rememberSaveable { mutableStateOf(false) })

            InstantOnboardingContent(structure.instantOnboardingTag) {
                ProductCards(context, presentation, tabs)
            }
        }

        pl.dorlelor.square.app.screen.home.DashboardSections(structure, presentation)
    }
}

/**
 * Leading content spacing keeps the placeholder aligned with the top padding of the loaded rows.
 */
@Composable
private fun ProductsCardsLoading() {
    Column {
        Spacer(Modifier.requiredHeight(appTheme.spacing.contentSpacing))

        ProductCarouselLoading()
    }
}

/**
 * A placeholder stack in the same order as the loaded screen: tab menu, product carousel,
 * shortcuts, marketing, then a single card, separated by item spacing.
 */
@Composable
private fun ProductTypesSectionLoading() {
    Column {
        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        MenuCarouselLoading()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        ProductsCardsLoading()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        ShortcutsShimmer()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        MarketingContentShimmer()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        ScreenComponent {
            Shimmer(Modifier.fillMaxWidth())
        }
    }
}
