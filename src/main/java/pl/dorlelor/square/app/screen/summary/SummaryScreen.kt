/*
 * Renders a summary screen for a SummaryPresenter. The screen shows a card holding the model's
 * header, an optional description and its rows, with a bottom section of destination buttons below
 * it. Clicks in both lists go to handleEntityClick, which asks the presenter for a SummaryAction.
 * Each kind of action maps to back or forward navigation, opening a website, or launching a
 * guarded authorization task whose result goes to handleAuthorizationResult. navigateToSummary
 * registers the screen under its route with its nav features. The private helpers at the end map
 * the model's field names and the library's call forms to the ones the screen uses.
 */
package pl.dorlelor.square.app.screen.summary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.nav.NavRoutes
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.getHomeGraph
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.mobilepayment.virtualcard.pinsetup.navigateToPinSetup
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import kotlin.reflect.KClass

@Composable
private fun SummaryScreen(
    it: RenderContext,
    presentation: SummaryPresenter,
) {
    // The title comes from the model's screenTitle through the title extension below, and is set
    // before the layout is built.
    setupTitle(it, presentation.state.title)
    // The state is read once here, so the card and the buttons are built from the same model
    // snapshot in this composition.
    val model: ProcessSummaryModel = presentation.state
    // This resolves to the private overload below, which turns contentPadding into a
    // Modifier.padding and passes buttons on as the bottomSection.
    ScreenWithBottomSectionScrollable(
        contentPadding = PaddingValues(vertical = getPadding().screen.vertical),
        content = {
            SummaryCardSection(it, model, presentation)
        },
        buttons = {
            ButtonsSection(it, model, presentation)
        },
    )
}

@Composable
private fun SummaryCardSection(
    it: RenderContext,
    model: ProcessSummaryModel,
    presenter: SummaryPresenter,
) {
    // The card always starts with the header. listOfNotNull drops the description row when
    // description is null. With a null description and three rows, of which two are StateProvider,
    // the card draws three items.
    SectionCard {
        // The appended rows are typed Any?, so this list goes through the private ListItems
        // overload, which keeps only StateProvider entries.
        ListItems(
            listOfNotNull<StateProvider>(
                ButtonHeader(model.card.title),
                model.card.subtitle?.let { richText ->
                    SecondaryTextRow(richText)
                },
            ) + model.card.rows,
            onEntityClick = remember(it, presenter) {
                { entity: Placeholder ->
                    it.handleEntityClick(entity, presenter)
                }
            },
        )
    }
}

@Composable
private fun ButtonsSection(
    it: RenderContext,
    model: ProcessSummaryModel,
    presenter: SummaryPresenter,
) {
    // The component's own vertical padding is set to zero, and the Column below applies the
    // screen's vertical padding instead.
    ScreenComponent(vSpacing = 0.dp) {
        Column(modifier = Modifier.padding(vertical = getPadding().screen.vertical)) {
            // Buttons are drawn with dividers. The click lambda is remembered with the render
            // context and the presenter as keys, so it is rebuilt only when either of them
            // changes.
            ListItems(
                model.buttons,
                true,
                onEntityClick = remember(it, presenter) {
                    { entity: Placeholder ->
                        it.handleEntityClick(entity, presenter)
                    }
                },
            )
        }
    }
}

/** Registers the summary screen under its route and renders it for the given presentation. */
fun RenderContext.navigateToSummary(
    presentation: SummaryPresenter,
) {
    // show is renderWithOptions. The route string is the key under which this screen is
    // registered.
    show(
        NavOptions("pl.dorlelor.user.auth.summary") {
            // The screen can always be dismissed and shows a navigation bar.
            addFeature(AlwaysDismissible, NavigationBarFeature())
            // addFeatureType forwards to addExpelledFeatures, so AlwaysVisibleNavFeature is
            // excluded from this screen rather than added.
            addFeatureType(AlwaysVisibleNavFeature::class)
        },
        render(presentation) {
            // Inside render, this is the RenderContext and it is the presentation passed to
            // render.
            SummaryScreen(this, it)
        }
    )
}

// The form the task callbacks call (BLIK transfer request, defined recipient): the render context and
// the task's result, which is the summary presentation.
fun navigateToSummary(renderContext: RenderContext, presentation: Any?) =
    renderContext.navigateToSummary(presentation as SummaryPresenter)

/** Carries out the action that the presentation assigns to the clicked entity. */
fun RenderContext.handleEntityClick(
    entity: Placeholder,
    presentation: SummaryPresenter,
) {
    // The presenter decides which action the clicked entity stands for. This function only carries
    // that action out.
    val summaryWithAction: SummaryAction = presentation.createSummary(entity)
    // At most one branch runs for each action. An action matching none of them has no effect.
    if (summaryWithAction is SummaryAction.ShowAuthorizationResult) {
        launchResultFlow(this, summaryWithAction.authorizationResult)
    } else if (summaryWithAction == SummaryAction.Retry) {
        // Retry goes back to the previous screen on the host's back stack.
        host.popBackStack()
    } else if (summaryWithAction == SummaryAction.Finish) {
        // Finish calls the render context's getHomeGraph through the adapter defined below.
        getHomeGraph(this)
    } else if (summaryWithAction is SummaryAction.OpenPinning) {
        // The pin setup screen is given the presentation carried by the action.
        navigateToPinSetup(summaryWithAction.virtualCardSetupPinPresentation)
    } else if (summaryWithAction is SummaryAction.OpenMobilePaymentsList) {
        navigateToMobilePaymentList(
            this,
            summaryWithAction.mobilePaymentsListPresentation
        )
    } else if (summaryWithAction is SummaryAction.OpenWebsite) {
        // The website is opened with the current Android Context and the action's webModel.
        openWebsite(getContext(), summaryWithAction.webModel)
    } else if (summaryWithAction == SummaryAction.Proceed) {
        // Proceed navigates to a fixed route string, while Cancel builds its route with
        // NavRoutes.cardRoute().
        host.navigate("pl.dorlelor.user.home.giftcards")
    } else if (summaryWithAction == SummaryAction.Cancel) {
        host.navigate(NavRoutes.cardRoute())
    } else if (summaryWithAction == SummaryAction.Close) {
        // Closing needs no further navigation.
        Unit
    }
}

/**
 * The task runs through the nav feature's load. Exceptions are only logged at debug level, and a
 * successful result is cast to PresentationResult before handleAuthorizationResult receives it.
 */
private fun launchResultFlow(it: RenderContext, guardedTask: GuardedTask) {
    it.getNavFeature().launch(
        guardedTask,
        { exception: Exception -> SquareLogger.debug(exception) },
        { result: PresentationResult ->
            handleAuthorizationResult(it, result)
        }
    )
}

// The screen's calls in the forms they are written in.

/** The model's parts under the names the screen reads: title, the summary card and its buttons. */
private val ProcessSummaryModel.title get() = screenTitle

/**
 * The summary card's model is exposed as card, and its destination buttons as buttons.
 */
private val ProcessSummaryModel.card get() = summary

private val ProcessSummaryModel.buttons get() = destinationButtons

/**
 * The card's header, description and items are read as title, subtitle and rows. subtitle can be
 * null, which the card handles with ?.let.
 */
private val ProcessSummaryModel.SummaryListModel.title get() = header

private val ProcessSummaryModel.SummaryListModel.subtitle get() = description

private val ProcessSummaryModel.SummaryListModel.rows get() = items

/** The rows are typed Any?; only the list items among them are drawn. */
@Composable
private fun ColumnScope.ListItems(items: List<Any?>, showDividers: Boolean = false, onEntityClick: (Placeholder) -> Unit) =
    ListItems(items.filterIsInstance<StateProvider>(), showDividers, onEntityClick)

/**
 * The padding wraps the whole screen as a modifier, and the buttons fill the scrollable screen's
 * bottom section.
 */
@Composable
private fun ScreenWithBottomSectionScrollable(
    contentPadding: PaddingValues,
    content: @Composable ColumnScope.() -> Unit,
    buttons: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(Modifier.padding(contentPadding), content = content, bottomSection = buttons)

/**
 * vSpacing is passed on unchanged as verticalPadding.
 */
@Composable
private fun ScreenComponent(vSpacing: Dp, content: @Composable BoxScope.() -> Unit) =
    ScreenComponent(verticalPadding = vSpacing, content = content)

/**
 * Pairs the route options with the renderer in one call on the render context.
 */
private fun RenderContext.show(options: NavOptions, content: Renderer) = renderWithOptions(options, content)

/** A feature given by its type is left out of the screen, as addExpelledFeatures does. */
private fun NavOptionsBuilder.addFeatureType(vararg types: KClass<*>) = addExpelledFeatures(*types)

/**
 * Lets handleEntityClick call the render context's getHomeGraph with the context as a plain
 * argument.
 */
private fun getHomeGraph(renderContext: RenderContext) = renderContext.getHomeGraph()

/**
 * Forwards to the extension form, passing the card list presentation carried by
 * OpenMobilePaymentsList.
 */
private fun navigateToMobilePaymentList(renderContext: RenderContext, presentation: CardListScreen2) =
    renderContext.navigateToMobilePaymentList(presentation)

/**
 * Forwards to the Context extension so the call site can pass the context and the FilePath as
 * arguments.
 */
private fun openWebsite(context: Context, website: FilePath) = context.openWebsite(website)

/** The task's result is the authorization result, as the other authorize adapters cast it. */
private fun SnackbarFeature.launch(task: GuardedTask, onError: (Exception) -> Unit, onResult: (PresentationResult) -> Unit) =
    load(task, onError) { onResult(it as PresentationResult) }
