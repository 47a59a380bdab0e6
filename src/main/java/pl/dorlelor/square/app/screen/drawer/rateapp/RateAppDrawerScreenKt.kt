/*
 * Shows the rate-app feedback flow as a bottom drawer that can't be dragged, and turns its button
 * presses into navigation. pushRateAppDrawerScreen pushes a drawer whose expanded and collapsed
 * layers draw the same Content and differ only in whether it fills the screen. Every click goes
 * through handleRateAction, which asks FeedbackRateScreen for a RateAppAction and then pops the
 * drawer, opens the contact-message screen or opens a store URL. The close button, the text and
 * the buttons all read the same RateAppModel.content state, so one new content value updates them
 * together.
 */
package pl.dorlelor.square.app.screen.drawer.rateapp

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.feedback.rate.presentation.FeedbackRateScreen
import pl.dorlelor.square.app.feature.feedback.rate.presentation.RateAppAction
import pl.dorlelor.square.app.feature.feedback.rate.presentation.model.RateAppModel
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.nav.feature.DrawerFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.popDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.contact.message.create.loggedin.pushContactMessageCreateLoggedInScreen
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.animation.crossfadeSpec
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.buttons.AwesomeButton
import pl.dorlelor.square.ui.view.buttons.OutlinedButtons
import pl.dorlelor.square.ui.view.buttons.PrimaryButtons
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.icon.AppIcon

fun RenderContext.pushRateAppDrawerScreen(presentation: FeedbackRateScreen) {
    pushDrawer {
        // Besides the presentation, render gets a callback that sets the echo to EchoModel.none
        // through EchoFeature.
        render(
            presentation,
            { feature(EchoFeature::class).setEcho(this, EchoModel.none) },
        ) {
            // Read here during composition because the click handlers run outside it;
            // handleRateAction needs the Context to open the store URL.
            val context = LocalContext.current
            // Both layers build the same Content and route clicks the same way, and only the
            // expanded flag differs, so a change to one callback should be made in the other too.
            DrawerLayout(
                this@render,
                draggable = false,
                expandedContent = {
                    Content(presentation, true) { action ->
                        handleRateAction(
                            renderContext = this@render,
                            action = action,
                            presentation = presentation,
                            context = context,
                        )
                    }
                },
                collapsedContent = {
                    Content(presentation, false) { action ->
                        handleRateAction(
                            renderContext = this@render,
                            action = action,
                            presentation = presentation,
                            context = context,
                        )
                    }
                },
            )
        }
    }
}

private fun handleRateAction(
    renderContext: RenderContext,
    action: WidgetAction,
    presentation: FeedbackRateScreen,
    context: Context,
) {
    // The presentation decides the outcome and this function only navigates. For example, a press
    // that maps to OpenStoreLink first pops the drawer and then launches result.url, while Rate
    // leads to no navigation here.
    when (val result = presentation.handle(action)) {
        // For OpenContactMessage, the contact screen is pushed on the context that popDrawer
        // returns, so it is pushed after the drawer is removed.
        RateAppAction.Dismiss -> renderContext.popDrawer()
        is RateAppAction.OpenContactMessage ->
            renderContext.popDrawer().pushContactMessageCreateLoggedInScreen(result.subject)
        is RateAppAction.OpenStoreLink -> {
            renderContext.popDrawer()
            context.openUrl(result.url)
        }
        is RateAppAction.Rate -> Unit
    }
}

@Composable
private fun Content(
    presentation: FeedbackRateScreen,
    expanded: Boolean,
    onAction: (WidgetAction) -> Unit,
) {
    val model = presentation.model
    // When expanded, the drawer fills the screen. When collapsed, it has no size modifier, so it
    // wraps the height of its header, text and buttons.
    val modifier = if (expanded) Modifier.fillMaxSize().statusBarsPadding() else Modifier.statusBarsPadding()
    // Only the top corners are rounded, and the background below is painted in this shape.
    val shape = RoundedCornerShape(topStart = CornerRadius.large, topEnd = CornerRadius.large)
    // navigationBarsPadding comes after background, so the colour reaches under the navigation bar
    // while the content is inset above it.
    BoxWithConstraints(
        modifier = modifier
            .background(AppTheme.colors.backgrounds.primary, shape)
            .navigationBarsPadding(),
    ) {
        ScreenComponent {
            Column {
                // The close icon is taken from the current content state, so a new content value
                // can swap the icon or its action.
                Header(
                    icon = model.content.collectState().value.closeButton,
                    onClick = onAction,
                )
                Content(
                    model = model,
                    expanded = expanded,
                    onAction = onAction,
                )
            }
        }
    }
}

@Composable
private fun Content(
    modifier: Modifier = Modifier,
    model: RateAppModel,
    expanded: Boolean,
    onAction: (WidgetAction) -> Unit,
) {
    ScreenComponent(padding = dimens().spacing.extraLarge) {
        Column {
            val scrollModifier = modifier.verticalScroll(rememberScrollState())
            // When expanded, weight 1 gives the scrolling area all the height the buttons don't
            // use, which keeps the buttons at the bottom of the full-screen drawer. When
            // collapsed, the area simply wraps its content.
            Column(
                modifier = if (expanded) scrollModifier.weight(1f) else scrollModifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppIcon(source = model.image)
                Spacer(Modifier.height(dimens().spacing.large))
                // Keyed on the whole Content, so any change to it cross-fades the title and message.
                Crossfade(
                    targetState = model.content.collectState().value,
                    animationSpec = crossfadeSpec(),
                    content = RateAppDrawerComposables.titleAndMessage,
                )
            }
            // The buttons sit outside the scrolling column, so a long message scrolls without
            // moving them.
            Buttons(model.content.collectState().value, onAction)
        }
    }
}

@Composable
private fun Buttons(state: RateAppModel.Content, onAction: (WidgetAction) -> Unit) {
    // The lambda reads its own parameter it rather than state, so during a fade the outgoing
    // buttons keep their old text and ids.
    Crossfade(
        targetState = state,
        animationSpec = crossfadeSpec(),
    ) {
        Column {
            Spacer(Modifier.height(dimens().spacing.medium))
            // A click emits the button's id as the WidgetAction, which FeedbackRateScreen.handle
            // then maps to a RateAppAction.
            PrimaryButtons(
                text = it.positiveButton.text,
                onClick = { onAction(it.positiveButton.id) },
            )
            Spacer(Modifier.height(dimens().spacing.small))
            OutlinedButtons(
                text = it.negativeButton.text,
                onClick = { onAction(it.negativeButton.id) },
            )
            Spacer(Modifier.height(dimens().spacing.medium))
        }
    }
}

//region Header

@Composable
private fun ColumnScope.Header(
    modifier: Modifier = Modifier,
    icon: AwesomeIconModel,
    onClick: (WidgetAction) -> Unit,
) {
    // Alignment.End needs the parent Column's scope, which is why Header is a ColumnScope
    // extension. A click sends the icon's id through onClick.
    AwesomeButton(
        model = icon,
        onClick = { onClick(icon.action) },
        modifier = modifier
            .align(Alignment.End)
            .width(RateAppDrawerDimens.closeButtonWidth),
        true,
    )
    Spacer(Modifier.height(dimens().spacing.large))
}

//endregion

// The drawer, the presentation and the models under the names this screen calls them by.

/**
 * The drawer's two layers: [expandedContent] while it is open, [collapsedContent] otherwise. A drawer
 * that can't be dragged is drawn opaque, as the optional update drawer sets it.
 */
@Composable
private fun DrawerLayout(
    renderContext: RenderContext,
    draggable: Boolean,
    expandedContent: @Composable () -> Unit,
    collapsedContent: @Composable () -> Unit,
) = with(renderContext.getFeature(DrawerFeature::class) as DrawerFeature) {
    // DrawerContent is a member extension of DrawerFeature, so it is only reachable inside this
    // with block after the cast.
    renderContext.DrawerContent(
        transparent = draggable,
        fullScreenContent = expandedContent,
        wrappedContent = collapsedContent,
    )
}

/**
 * Every widget action becomes a RateAppAction through createPresenter, and handleRateAction acts
 * on the result.
 */
private fun FeedbackRateScreen.handle(action: WidgetAction): RateAppAction = createPresenter(action)

/**
 * The contact screen's subject is the action's presentation value.
 */
private val RateAppAction.OpenContactMessage.subject
    get() = presentation

/**
 * Unwraps the store link so handleRateAction can pass a plain URL to openUrl.
 */
private val RateAppAction.OpenStoreLink.url
    get() = link.url

/**
 * A close-button click is reported as the icon's own id.
 */
private val AwesomeIconModel.action
    get() = id

/** The close button is as wide as the drawer's icon. */
private object RateAppDrawerDimens {
    /**
     * This is a getter, so the width is read from RateAppSizes.iconSize on each access instead of
     * being stored.
     */
    val closeButtonWidth get() = RateAppSizes.iconSize
}
