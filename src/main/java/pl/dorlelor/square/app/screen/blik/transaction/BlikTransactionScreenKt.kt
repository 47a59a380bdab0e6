/*
 * Builds and drives the BLIK transaction screen in Compose. pushBlikTransactionScreen renders it
 * under the transaction route with BlikTransactionNavOptions. BlikTransactionScreen shows a
 * skeleton until the model loads, then an overlay-wrapped column of details, an optional infotip
 * and a masked numeric authorization input, with buttons in the bottom section. Item taps,
 * exit-dialog choices and actions published on screen.actions all funnel into handleAction, which
 * hides or restores the keyboard and focus before it navigates, shows a dialog or opens the main
 * screen. One remembered FocusRequester is shared by the input and handleAction, so focus can be
 * put back on the input later.
 */
package pl.dorlelor.square.app.screen.blik.transaction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionAction
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionModel
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen2 as TransactionScreen
import pl.dorlelor.square.app.nav.BackButton
import pl.dorlelor.square.app.nav.ScreenTitle
import pl.dorlelor.square.app.nav.navigationFeature
import pl.dorlelor.square.app.nav.dialogFeature
import pl.dorlelor.square.app.nav.navigationRoot
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.blik.dashboard.loggedin.handleLoggedInDashboardAction
import pl.dorlelor.square.app.screen.blik.dashboard.loggedout.handleLoggedOutDashboardAction
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.openMainScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.SquareText
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.BackNavigation
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.navigateTo
import pl.dorlelor.square.ui.nav.keyboard
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.view.keyboard.KeyboardMode
import pl.dorlelor.square.ui.view.overlay.OverlaySheet
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.ScreenWithBottomSectionSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonButtons
import pl.dorlelor.square.ui.widget.loader.SkeletonList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Routes one TransactionAction; keyboardController and focusManager may be null, in which case
 * their safe calls do nothing and only the navigation or dialog part runs.
 */
private fun RenderContext.handleAction(
    screen: TransactionScreen,
    action: TransactionAction,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager?,
) {

    when (action) {
        // Closed puts focus back on the authorization input through the requester that
        // AuthorizationInput was given, then reopens the soft keyboard.
        TransactionAction.Closed -> {
            focusRequester.requestFocus()
            keyboardController?.show()
        }

        is TransactionAction.ActionPerformed -> {
            // Focus is cleared by force before navigating, and the block pops an entry off the
            // stack (a drop: the back step would run this screen's own back, its exit dialog).
            focusManager?.clearFocus(true)
            this.navigationRoot.navigateTo(action.action) {
                stack.renderer.dropStack()
            }
        }

        is TransactionAction.ResultReceived -> {
            // The keyboard is hidden first so it is not left open over the destination; the
            // navigation result is handed to handleAuthorizationResult through the untyped
            // wrapper, which casts it to PresentationResult.
            keyboardController?.hide()
            this.navigationRoot.navigateTo(action.result) { handleAuthorizationResult(it) }
        }

        is TransactionAction.ActionRequested -> {
            keyboardController?.hide()
            this.navigationRoot.navigateTo(action.action)
        }

        is TransactionAction.DialogShown -> {
            keyboardController?.hide()
            // A choice in the dialog is mapped by screen.actionFor and fed back into this same
            // function with the same focus and keyboard handles, so dialog buttons follow the same
            // routing as on-screen taps.
            this.dialogFeature.show(action.dialog) {
                handleAction(screen, screen.actionFor(it), focusRequester, keyboardController, focusManager)
            }
        }

        is TransactionAction.ActionTapped -> {
            keyboardController?.hide()
            // The event coming back from the destination is offered to the logged-out dashboard
            // entry first; the logged-in entry is looked up only when the first lookup or its
            // handler yields null.
            this.navigationRoot.navigateTo(action.action) { event ->
                // The dashboard may be open either in the logged-out or in the logged-in flow
                val handled = stack.find("logged_out.pl.getin.user.home.blik.dashboard")
                    ?.getParentEntry()
                    ?.handleLoggedOutDashboardAction(event)
                    ?: stack.find("pl.dorlelor.user.home.blik.dashboard")
                        ?.getParentEntry()
                        ?.handleLoggedInDashboardAction(event)

                // handled is null only when neither dashboard entry is on the stack or neither
                // handler returned a value, so the event is only logged.
                if (handled == null) {
                    SquareLogger.log("Unknown RefreshCode action from BlikDasboard")
                }
            }
        }

        // Dismissed leaves the transaction flow for the main screen.
        TransactionAction.Dismissed -> openMainScreen()

        // Confirmed does no focus, keyboard or navigation work in this handler.
        TransactionAction.Confirmed -> Unit
    }
}

/**
 * Registers the screen under the transaction route name with BlikTransactionNavOptions; the render
 * block sets the title from the presentation, adds a back button, then composes the screen body.
 */
fun RenderContext.pushBlikTransactionScreen(presentation: TransactionScreen) {
    this.renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.transaction", BlikTransactionNavOptions),
        render(presentation) {
            ScreenTitle(presentation.title)
            BackButton()
            BlikTransactionScreen(this, it)
        }
    )
}

@Composable
private fun Authorization(
    renderContext: RenderContext,
    model: TransactionModel,
    onSelect: (Placeholder) -> Unit,
    focusRequester: FocusRequester,
) {
    // While the authorization section is null, nothing is composed here, so there is no input and
    // no keyboard binding yet.
    val authorization = model.authorization.observeAsState().value
    if (authorization != null) {
        AuthorizationContent(renderContext, authorization, onSelect, focusRequester)
    }
}

@Composable
private fun AuthorizationContent(
    renderContext: RenderContext,
    authorization: pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen.HeaderSection,
    onSelect: (Placeholder) -> Unit,
    focusRequester: FocusRequester,
) = Column {
    Spacer(Modifier.height(dimensions.spacing.large))

    SquareText(
        text = authorization.title,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = SquareTheme.typography.title,
    )

    Spacer(Modifier.height(dimensions.spacing.large))

    // Binds the input field to the numeric custom keyboard; autoFocus together with the shared
    // focusRequester is what lets the Closed action give focus back to this input.
    renderContext.keyboard.WithKeyboard(authorization.input.field, KeyboardMode.Numeric) {
        AuthorizationInput(
            model = authorization.input,
            state = authorization.input.field.value.observeAsState(),
            visibility = PasswordVisibility.MASKED,
            onSelect = onSelect,
            autoFocus = true,
            focusRequester = focusRequester,
        )
    }
}

/**
 * The skeleton mirrors the loaded layout: a list placeholder in the content and button
 * placeholders in the bottom section.
 */
@Composable
private fun BlikTransactionLoading() = ScreenWithBottomSectionSkeleton(
    content = { SkeletonList() },
    bottomSection = { SkeletonButtons() },
)

@Composable
private fun BlikTransactionScreen(renderContext: RenderContext, screen: TransactionScreen) {
    // remember keeps the same FocusRequester across recompositions, so the instance given to the
    // input and the one handleAction calls are identical.
    val requester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Remembered without keys, so this lambda keeps the renderContext, screen, keyboard and
    // focusManager of the first composition even if later ones differ.
    val onSelect: (Placeholder) -> Unit = remember {
        { entity: Placeholder ->
            renderContext.handleAction(
                screen = screen,
                action = screen.actionFor(entity),
                focusRequester = requester,
                keyboardController = keyboard,
                focusManager = focusManager,
            )
        }
    }

    // onSelect is stable once remembered, so in practice onBack is rebuilt only when renderContext
    // or screen changes.
    val onBack: () -> Unit = remember(renderContext, screen, onSelect) {
        {
            // Back does not pop directly but shows the exit dialog; its selected button goes
            // through ButtonsSelectHandler into onSelect and on to screen.actionFor and
            // handleAction.
            renderContext.dialogFeature.show(screen.exitDialog, ButtonsSelectHandler(onSelect))
        }
    }

    BackNavigation(renderContext, screen, onBack)

    // Each action the screen publishes is handled with the same requester and keyboard handles as
    // the ones used for taps.
    PublishObservableEffect(screen.actions) { action ->
        renderContext.handleAction(screen, action, requester, keyboard, focusManager)
    }

    // screen.state decides between the loading skeleton and the loaded layout; the model is passed
    // only to the loaded branch.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(screen.state, loading = { BlikTransactionLoading() }) { model ->
        ScreenShadow()

        ScreenWithBottomSection(
            modifier = Modifier.fillMaxSize(),
            content = { Content(renderContext, model, requester, onSelect) },
            bottomSection = { Buttons(model, onSelect) }
        )
    }
}

@Composable
private fun TopSection(
    model: TransactionModel,
    onSelect: (Placeholder) -> Unit,
) = SectionCard {
    Spacer(Modifier.height(dimensions.spacing.medium))

    // Tapping any detail item is routed through onSelect like every other selectable element.
    ListItems(model.details.items.observeAsState().value, onSelect = onSelect)

    Spacer(Modifier.height(dimensions.spacing.medium))
}

@Composable
private fun Infotip(
    model: TransactionModel,
    onSelect: (Placeholder) -> Unit,
) {
    // A null infotip drops the spacer as well, so no extra gap is left above the authorization
    // section.
    val infotip = model.infotip.observeAsState().value
    if (infotip != null) {
        Spacer(Modifier.height(dimensions.spacing.medium))

        ListItem(infotip, onSelect = onSelect)
    }
}

@Composable
private fun Buttons(
    model: TransactionModel,
    onSelect: (Placeholder) -> Unit,
) = ListItems(model.buttons.observeAsState().value, onSelect = onSelect)

@Composable
private fun Content(
    renderContext: RenderContext,
    model: TransactionModel,
    focusRequester: FocusRequester,
    onSelect: (Placeholder) -> Unit,
) {
    val overlaySheet = model.overlay.observeAsState().value

    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(dimensions.spacing.medium))

        // Keyed on the current overlay, so closing always reports the button of the sheet being
        // shown; with no overlay, button or entity nothing is selected.
        val onClose: () -> Unit = remember(overlaySheet, onSelect) {
            {
                overlaySheet?.button?.entity?.let(onSelect)
                Unit
            }
        }

        OverlaySheet(overlaySheet, true, onClose) {
            Column {
                TopSection(model, onSelect)

                Infotip(model, onSelect)

                Authorization(renderContext, model, onSelect, focusRequester)
            }
        }
    }
}

// The forms the calls above take: actions the presenter publishes and task results arrive untyped,
// the navigation host is the stack the screen pops and searches.

private fun RenderContext.handleAction(
    screen: TransactionScreen,
    action: Any,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager?,
) = handleAction(screen, action as TransactionAction, focusRequester, keyboardController, focusManager)

/**
 * The result must be a PresentationResult; any other value makes the cast throw.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) = handleAuthorizationResult(result as PresentationResult)

/**
 * Names the navigation host as the stack that is searched and popped above.
 */
private val RenderContext.stack: NavHost
    get() = host

/**
 * Yields the entry registered under the route name, or null when that route is not on the stack.
 */
private fun NavHost.find(name: String): RenderContext? = findEntry(name)

/**
 * Messages go out through SquareLogger.info.
 */
private fun SquareLogger.log(message: String) = info(message)

/**
 * The model must be a non-null TransactionModel, or the cast throws before anything is composed.
 */
@Composable
private fun Content(
    renderContext: RenderContext,
    model: Any?,
    focusRequester: FocusRequester,
    onSelect: (Placeholder) -> Unit,
) = Content(renderContext, model as TransactionModel, focusRequester, onSelect)

/**
 * Same cast rule as the Content overload: the model must be a non-null TransactionModel.
 */
@Composable
private fun Buttons(model: Any?, onSelect: (Placeholder) -> Unit) = Buttons(model as TransactionModel, onSelect)
