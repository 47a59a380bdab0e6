/*
 * Builds the deposit creation screen and its navigation entry. navigateToDeposit registers a named
 * route whose renderer calls renderDepositContent, which sets the title, shows a skeleton until
 * the presenter's loading task yields a DepositCreateForm, and then lays out the form sections
 * above a bottom buttons section. Section callbacks, dialog results and the secondary button all
 * send a Placeholder item into handleResult, which asks the presenter's openEditor for a
 * DepositCreateAction and maps it to a navigation step. The primary button takes a different path:
 * it runs the presenter's authorization task and hands the result to handleAuthorizationResult.
 * The small extension properties and functions at the end give presenter and form members the
 * names the render code above uses.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateAction
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen
import pl.dorlelor.square.app.nav.NavRoutes
import pl.dorlelor.square.app.nav.authorization
import pl.dorlelor.square.app.nav.popups
import pl.dorlelor.square.app.nav.presentations
import pl.dorlelor.square.app.nav.screenRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.destination
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToRates
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.screen.proposals.deposits.ui.AgreementSection
import pl.dorlelor.square.app.screen.proposals.deposits.ui.InterestSection
import pl.dorlelor.square.app.screen.proposals.deposits.ui.MainSection
import pl.dorlelor.square.app.screen.proposals.deposits.ui.NewFundsSectionView
import pl.dorlelor.square.app.screen.proposals.deposits.ui.RenewableSectionView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.authorize
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonText
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Draws the confirm button and, when the form has one, a secondary button. A secondary click
 * passes the button's id to the caller, so it is resolved like any other interaction.
 */
@Composable
private fun renderButtonsSection(
    model: DepositCreateForm,
    onSecondaryClick: (Placeholder) -> Unit,
    onPrimaryClick: () -> Unit,
) {
    ScreenComponent {
        Column {
            // The large top gap separates the buttons from the scrolling content above them.
            Spacer(Modifier.height(dimensions().paddings.large))
            renderPrimaryButton(
                model = model.confirmButton,
                onClick = { onPrimaryClick() },
            )
            Spacer(Modifier.height(dimensions().paddings.medium))
            // A null secondaryButton means no second button. The trailing spacer sits inside let,
            // so the extra gap below appears only when the button is shown.
            model.secondaryButton?.let {
                // The enabled flag is read through collectAsState, so the button follows the
                // form's current isEnabled value on each recomposition.
                secondaryFullWidthButtonText(
                    text = it.text,
                    enabled = it.isEnabled.collectAsState().value,
                    onClick = { onSecondaryClick(it.id) },
                )
                Spacer(Modifier.height(dimensions().paddings.medium))
            }
        }
    }
}

/**
 * Stacks the form sections in a fixed order: the optional new-funds block, the main section, the
 * renewable section, the optional interest section, then the agreements. Infotip clicks and
 * agreement interactions go unchanged to the two callbacks.
 */
@Composable
fun renderContent(
    model: DepositCreateForm,
    onInfotipClick: (Placeholder) -> Unit,
    onHandleInteraction: (Placeholder) -> Unit,
) {
    Column {
        Spacer(Modifier.height(dimensions().paddings.large))
        ScreenComponent {
            Column {
                // When funds is null, both the new-funds block and its spacer are skipped, so the
                // main section follows the top gap directly.
                model.funds?.let {
                    NewFundsSectionView(it)
                    Spacer(Modifier.height(dimensions().paddings.medium))
                }
                MainSection(
                    model,
                    onInfotipClick = {
                        onInfotipClick(it)
                    },
                )
                Spacer(Modifier.height(dimensions().paddings.medium))
                RenewableSectionView(
                    model = model,
                    onInfotipClick = {
                        onInfotipClick(it)
                    },
                )
                // The spacer is inside let, so a null interest adds no extra gap before the
                // agreements spacer.
                model.interest?.let {
                    Spacer(Modifier.height(dimensions().paddings.medium))
                    InterestSection(
                        it,
                        onInfotipClick = onInfotipClick,
                    )
                }
                Spacer(Modifier.height(dimensions().paddings.medium))
                AgreementSection(
                    model = model.agreements,
                    onHandleInteraction = { entity -> onHandleInteraction(entity) },
                )
            }
        }
    }
}

/**
 * Renders one deposit screen from its presenter. The title comes from the presenter's picker, and
 * the form comes from its loading task.
 */
@Composable
private fun renderDepositContent(
    navHost: RenderContext,
    presentation: DepositCreateScreen,
) {
    val content = presentation.picker
    // The title is set before the loader runs, so it is already visible while the skeleton shows.
    navHost.setupTitle(content)
    // SkeletonLoading shows Skeleton while presentation.state is running, then calls the content
    // lambda with the task's result.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.state,
        skeleton = { Skeleton() },
    ) { model ->
        // The title task yields the creation form.
        model as DepositCreateForm
        // While model.dialog is set, it is shown as a popup, and the item it returns takes the
        // same handleResult path as section interactions. Every infotip opens the rates table with
        // a null context, whichever item was clicked.
        ScreenWithBottomSection(
            content = {
                renderContent(
                    model,
                    onInfotipClick = {
                        navHost.navigateToRates(navHost.presentations().ratesPresentation(null))
                    },
                    onHandleInteraction = { handleResult(navHost, presentation, it) },
                )
                model.dialog?.let { dialog ->
                    navHost.popups().show(dialog) { handleResult(navHost, presentation, it) }
                }
            },
            bottomSection = {
                renderButtonsSection(
                    model = model,
                    onSecondaryClick = { handleResult(navHost, presentation, it) },
                    onPrimaryClick = {
                        navHost.authorization().authorize(presentation.authorizationRequest) {
                            // authorize hands back an untyped result. The private overload further
                            // down casts it to PresentationResult before it is handled.
                            navHost.handleAuthorizationResult(it)
                        }
                    },
                )
            },
        )
    }
}

/**
 * Wraps the form's confirm action in a full-width primary button. Its enabled state is collected
 * the same way as the secondary button's.
 */
@Composable
private fun renderPrimaryButton(
    model: TextAction,
    onClick: () -> Unit,
) {
    PrimaryFullWidthButton(
        text = model.text,
        enabled = model.isEnabled.collectAsState().value,
        onClick = onClick,
    )
}

// Resolves the action for the interacted item and navigates accordingly.
private fun handleResult(
    navHost: RenderContext,
    presentation: DepositCreateScreen,
    item: Placeholder,
) {
    // openEditor turns the clicked item into a single action, and each branch below maps that
    // action to at most one navigation call on this context or its host.
    when (val action: DepositCreateAction = presentation.openEditor(item)) {
        is DepositCreateAction.OpenExternalPresentation -> {
            // External presentations open through the external-service navigator, which receives
            // the presentation carried by the action.
            navHost.navigateToExternalService(action.presentation)
        }
        is DepositCreateAction.Dismiss -> navHost.host.rootContext
        is DepositCreateAction.Confirm -> {
            // Confirm moves this host to the payments tab's payments route.
            navHost.host.destination("pl.dorlelor.user.home.tab_payments.payments")
        }
        is DepositCreateAction.OpenPdfReader -> navHost.navigateToPdfReader(action.pdfReaderPresentation)
        DepositCreateAction.Done -> {
            // Done navigates on the root context's host, not on this one. If rootContext or its
            // host is null, the safe-call chain skips the navigation.
            navHost.host.rootContext
                ?.host
                ?.destination("pl.dorlelor.user.home.tab_desktop.dashboard")
        }
        is DepositCreateAction.Submit -> navHost.host.destination(NavRoutes.depositRoute(""))
        // Retry leaves the screen as it is; nothing is navigated.
        DepositCreateAction.Retry -> Unit
    }
}

/**
 * Registers the screen under a named route that requires the navigation bar and AlwaysDismissible
 * features. screenRenderer passes the presentation to renderDepositContent, with the render
 * context as receiver.
 */
fun NavHost.navigateToDeposit(presentation: DepositCreateScreen) {
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.tab_proposals.proposals.deposit") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        content = screenRenderer(presentation) { screen -> renderDepositContent(this, screen) },
    )
}

// The keep-client offer drawer's name, from its render context.
fun RenderContext.navigateToDepositCreate(presentation: DepositCreateScreen) = host.navigateToDeposit(presentation)

/** The confirm button under the name the buttons section reads. */
private val DepositCreateForm.confirmButton: TextAction
    get() = confirm

/** The form's dialog, shown over the form while it is set. */
private val DepositCreateForm.dialog: DialogPresentation?
    get() = presentation

/** The screen title (create or extend), as the presenter's getPicker() gives it. */
private val DepositCreateScreen.picker: RichText
    get() = getPicker()

/** The task that loads the form: the presenter's title task yields the creation flow's form. */
private val DepositCreateScreen.state: GuardedTask
    get() = title

/** The task that builds the deposit draft's summary when the form is confirmed. */
private val DepositCreateScreen.authorizationRequest: GuardedTask
    get() = description

/** The exchange rates table opened from the currency infotips. */
private fun AppComponent.ratesPresentation(context: ExchangeRatesTableContract?): ExchangeRatesTableScreen =
    exchangeRatesTable(context)

/**
 * Bridges the untyped authorize callback to the typed handler. A result that is not a
 * PresentationResult throws a ClassCastException at this cast.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) = handleAuthorizationResult(result as PresentationResult)

/** The screen's content under the name its render lambda (DepositCreateScreenLambdas) calls. */
@Composable
internal fun DepositContent(renderContext: RenderContext, presentation: DepositCreateScreen) =
    renderDepositContent(renderContext, presentation)

/** The buttons section under the name the preview lambda calls. */
@Composable
internal fun ButtonsSection(model: DepositCreateForm, onSecondaryClick: (Placeholder) -> Unit, onPrimaryClick: () -> Unit) =
    renderButtonsSection(model, onSecondaryClick, onPrimaryClick)

/** The deposit form's skeleton under the name the loader's placeholder calls it by. */
@Composable
private fun Skeleton() = DepositCreateScreenSkeleton()

/** The rates table from the user session the render context holds (presentations()), as the di component gives it. */
private fun pl.dorlelor.square.app.common.session.AppComponent.ratesPresentation(
    context: ExchangeRatesTableContract?,
): ExchangeRatesTableScreen = foreignRatesParams(context)
