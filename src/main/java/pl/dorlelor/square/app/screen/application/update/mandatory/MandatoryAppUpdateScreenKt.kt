/*
 * Builds the full-screen prompt for a mandatory app update and registers it with navigation.
 * pushMandatoryUpdateScreen sets up the route's nav options and hands the screen to render, which
 * draws MandatoryAppUpdateScreen. That composable lays out the scrollable content from the
 * screen's model with the update button pinned below it. A button click carries the button's id
 * back to onEntityClick. There the screen's createAdapter turns the id into an action, and
 * OpenStore opens the app store at the action's link.
 */
package pl.dorlelor.square.app.screen.application.update.mandatory

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateAction
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateScreen
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.model.MandatoryUpdateModel
import pl.dorlelor.square.app.helpers.openAppStore
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.closeAppOnBackNavigation
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.list.infotip.Infotip

/**
 * Draws the update button. On click it passes the button's id rather than its text, so the handler
 * can look the action up by identity.
 */
@Composable
private fun BottomButton(
    button: TextAction, onClick: (Placeholder) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = appDimensions().spacing.section)
    ) {
        PrimaryFullWidthButton(
            text = button.text, onClick = { onClick(button.id) }
        )
        Spacer(Modifier.height(appDimensions().spacing.item))
    }
}

/**
 * Puts the image, title, message and infotip in a column, centred both ways inside the given
 * modifier's bounds.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier, model: MandatoryUpdateModel
) {
    Box(modifier = modifier) {
        // Centre alignment keeps short content in the middle of the box. The vertical scroll lets
        // long titles or messages overflow without pushing anything off-screen.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState(), enabled = true),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The image comes from an observable, so this part recomposes when a new image source
            // arrives.
            val image by model.image.observeAsState()
            // The image has a fixed height from MandatoryUpdateSizes and fills the width. Crop
            // scaling fills that frame by trimming the image instead of letterboxing it.
            Image(
                imageSource = image as ImageSource?, modifier = Modifier
                    .height(Dp(MandatoryUpdateSizes.INSTANCE.height))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Corners.radius)),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.height(appDimensions().spacing.item))
            ContentText(text = model.title, AppTheme2.typography.H1)
            Spacer(Modifier.height(appDimensions().spacing.item))
            ContentText(text = model.message, AppTheme2.typography.H6)
            Spacer(Modifier.height(appDimensions().spacing.item))
            // The infotip has no collapsed state, so its content is always shown on this
            // screen.
            Infotip(model.infotip.borderedText, action = model.infotip.textButton)
        }
    }
}

/**
 * Shows rich text centred and with no line limit, so the title and message are never truncated.
 */
@Composable
private fun ContentText(
    text: RichText, style: SegmentedTextStyle
) {
    SegmentedText(
        text = text, maxLines = MaxLinesOption.UNLIMITED, textAlign = TextAlign.Center, style = style
    )
}

/**
 * Lays out the screen root. The content column takes all height left over after the button.
 */
@Composable
private fun RenderContext.MandatoryAppUpdateScreen(
    screen: MandatoryUpdateScreen, onEntityClick: (Placeholder) -> Unit
) {
    val model = screen.model
    // Sets back navigation for this screen through closeAppOnBackNavigation before any content is
    // drawn.
    closeAppOnBackNavigation(screen)
    ScreenComponent(modifier = Modifier.fillMaxSize()) {
        Column {
            // weight(1f) gives the content the height that remains after the button is measured,
            // which keeps the button at the bottom.
            Content(Modifier
                .fillMaxSize()
                .weight(1f), model)
            BottomButton(model.update, onEntityClick)
        }
    }
}

/**
 * Resolves a clicked id into an action through the screen's createAdapter.
 */
private fun RenderContext.onEntityClick(entity: Placeholder, screen: MandatoryUpdateScreen) {
    when (val action = screen.createAdapter(entity)) {
        is MandatoryUpdateAction.OpenStore -> {
            context.openAppStore(action.link)
        }

        // Idle is handled on purpose as a no-op, so a click the adapter maps to Idle does nothing.
        MandatoryUpdateAction.Idle -> {}
    }
}

/**
 * Navigates to the mandatory update screen under a fixed route name. The options require
 * NavFeatureVisibility and expel UserFeature for this route.
 */
fun RenderContext.pushMandatoryUpdateScreen(screen: MandatoryUpdateScreen) {
    renderWithOptions(NavOptions {
        setNamed("pl.dorlelor.mandatory_app_update")
        addRequiredFeatures(NavFeatureVisibility)
        addExpelledFeatures(UserFeature::class)
    }, render(screen, {
        (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.EMPTY)
    }) {
        // Each render passes the rendered screen to the composable. Click handling, however, uses
        // the screen given to pushMandatoryUpdateScreen, which is also where the action adapter
        // comes from.
        MandatoryAppUpdateScreen(it) { entity ->
            onEntityClick(entity, screen)
        }
    })
}
