/*
 * Shows an optional app update prompt in a drawer, with a header, an image, a title, a message and
 * two buttons. pushOptionalUpdateScreen reads the current echo state before pushing, then renders
 * the same Content in an expanded and a wrapped form. After that it reapplies the echo. Every
 * click, whether from the header or a button, passes a Placeholder to handleUpdateAction. That
 * method lets the screen turn the Placeholder into an OptionalUpdateAction and then hides the
 * drawer, opens the store, or does nothing.
 */
package pl.dorlelor.square.app.screen.application.update.optional

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateAction
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateScreen
import pl.dorlelor.square.app.feature.application.update.optional.presentation.model.OptionalUpdateModel
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.helpers.openAppStore
import pl.dorlelor.square.app.nav.feature.DrawerFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.hideDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.OutlinedButtons
import pl.dorlelor.square.ui.view.buttons.PrimaryButtons
import pl.dorlelor.square.ui.view.container.DrawerContentComponent
import pl.dorlelor.square.ui.widget.list.styleguide.drawer.renderDrawerHeader

fun RenderStack.pushOptionalUpdateScreen(presentation: OptionalUpdateScreen) {
    // Read once, when this function runs, and captured by the render lambda below. A null value
    // means the updateEcho call is skipped.
    val echo = EchoFeature.state(this).value
    pushDrawer {
        render(presentation) { _ ->
            val context = LocalContext.current

            // Both layouts get the same model and the same click handler and differ only in the
            // expanded flag. DrawerContent receives both variants.
            with(getFeature(DrawerFeature::class) as DrawerFeature) {
                DrawerContent(
                    transparent = false,
                    fullScreenContent = {
                        Content(presentation.model, expanded = true) { handleUpdateAction(it, presentation, context) }
                    },
                    wrappedContent = {
                        Content(presentation.model, expanded = false) { handleUpdateAction(it, presentation, context) }
                    }
                )
            }
            // After the drawer's own echo setup, so the drawer keeps the echo read at push time.
            if (echo != null) {
                EchoFeature.updateEcho(this, echo)
            }
        }
    }
}

@Composable
private fun Content(model: OptionalUpdateModel, expanded: Boolean, onClick: (Placeholder) -> Unit) {
    // The expanded form fills the available height, while the wrapped form sizes to its content.
    // Both stay below the status bar.
    val prev = if (expanded) {
        Modifier
            .fillMaxHeight()
            .statusBarsPadding()
    } else {
        Modifier
            .statusBarsPadding()
    }
    // Only the top corners are rounded; the bottom corners stay square.
    val shape = RoundedCornerShape(
        topStart = Corners.radius,
        topEnd = Corners.radius
    )
    // The background is applied before navigationBarsPadding, so the drawer colour also covers the
    // navigation bar inset while the content is pushed above it.
    BoxWithConstraints(
        modifier = prev
            .background(AppTheme.colors.drawer.background, shape)
            .navigationBarsPadding()
    ) {
        Column {
            // Header clicks use the same onClick as the buttons, so they also end up in
            // handleUpdateAction.
            renderDrawerHeader(model.header, onClick)

            Separators.Horizontal()

            DrawerContentComponent {
                Column {
                    // The scroll state is remembered, so the scroll position survives
                    // recomposition. The weight added below, in the expanded case, lets Buttons
                    // keep its measured height while the text area scrolls in what remains.
                    val scrollModifier = Modifier.verticalScroll(rememberScrollState())

                    // When expanded, the scrollable part takes the space left above the buttons
                    Column(
                        modifier = if (expanded) scrollModifier.weight(1f) else scrollModifier,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.height(spacing.vertical.medium))

                        // The image is read from the model's state on each composition and handed
                        // to Image as a nullable ImageSource.
                        val image = model.image.collectState().value

                        // The height is fixed by OptionalUpdateSizes and the width fills the
                        // column. ContentScale.Fit scales the picture to fit inside that box,
                        // keeping its aspect ratio and not cropping it, and the result is then
                        // clipped to rounded corners.
                        Image(
                            imageSource = image as ImageSource?,
                            modifier = Modifier
                                .height(Dp(OptionalUpdateSizes.INSTANCE.height))
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(Corners.radius)),
                            contentScale = ContentScale.Fit,
                        )

                        Spacer(modifier = Modifier.height(spacing.vertical.medium))

                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            SegmentedText(
                                text = model.title,
                                textAlign = TextAlign.Center,
                                maxLines = MaxLinesOption.UNLIMITED,
                                style = AppTheme.typography.titleLarge,
                            )

                            Spacer(modifier = Modifier.height(spacing.vertical.medium))

                            SegmentedText(
                                text = model.message,
                                textAlign = TextAlign.Center,
                                maxLines = MaxLinesOption.UNLIMITED,
                                style = AppTheme.typography.bodyMedium,
                            )

                            // This small gap is followed by the small spacer that opens Buttons,
                            // so the gap before the first button is two small spacings.
                            Spacer(modifier = Modifier.height(spacing.vertical.small))
                        }
                    }

                    Buttons(model, onClick)
                }
            }
        }
    }
}

@Composable
private fun Buttons(model: OptionalUpdateModel, onClick: (Placeholder) -> Unit) {
    Column {
        Spacer(modifier = Modifier.height(spacing.vertical.small))

        // Remembered with onClick and model as keys, so the lambda is rebuilt only when one of
        // them changes. It sends the update button's own Placeholder.
        PrimaryButtons(
            text = model.update.text,
            onClick = remember(onClick, model) { { onClick(model.update.action) } }
        )

        Spacer(modifier = Modifier.height(spacing.vertical.medium))

        // Works the same way as the primary button but sends the remind-me-later Placeholder.
        OutlinedButtons(
            text = model.remindMeLater.text,
            onClick = remember(onClick, model) { { onClick(model.remindMeLater.action) } }
        )

        Spacer(modifier = Modifier.height(spacing.vertical.large))
    }
}

/**
 * Maps a clicked Placeholder to an action through the screen's createAdapter and carries out that
 * action inside the drawer's render context.
 */
private fun RenderContext.handleUpdateAction(
    placeholder: Placeholder,
    screen: OptionalUpdateScreen,
    context: Context,
) {
    val optionalUpdateAction = screen.createAdapter(placeholder)

    when (optionalUpdateAction) {
        is OptionalUpdateAction.OpenStore -> {
            // The drawer is hidden first, and then the store is opened with the link carried by
            // the action.
            hideDrawer()
            context.openAppStore(optionalUpdateAction.link)
        }

        // Idle only closes the drawer. Continue leaves the drawer open and has no effect.
        OptionalUpdateAction.Idle -> hideDrawer()
        OptionalUpdateAction.Continue -> {}
    }
}
