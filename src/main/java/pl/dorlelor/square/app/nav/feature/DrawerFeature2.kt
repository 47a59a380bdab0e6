/*
 * Sets up drawer navigation and draws a bottom drawer over the current screen. addDrawerGraph
 * renders the caller's content with translucent options that require EchoFeature and a new
 * DrawerFeature. Drawer links an open flag owned by the caller to its own composition, fades in a
 * scrim, and slides the sheet up from the bottom. It composes both a compact and an expanded
 * content variant. DrawerMeasurePolicy measures them and writes isExpandedState, which also
 * changes the scrim's style.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.LocalIsDarkTheme
import pl.dorlelor.square.ui.animation.fadeSpec
import pl.dorlelor.square.ui.animation.motionSpec
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer

fun RenderContext.addDrawerGraph(
    content: (DrawerFeature) -> Renderer,
) {
    // Each call makes one new instance, which is both required by the options and handed to
    // content.
    val drawer = DrawerFeature()
    renderWithOptions(
        NavOptions {
            setTranslucent()
            addRequiredFeatures(EchoFeature, drawer)
        },
        content(drawer),
    )
}

fun RenderContext.getDrawer(): RenderContext = closeDrawer()

@Composable
internal fun Drawer(
    screen: RenderContext,
    isOpen: Boolean = true,
    canClose: Boolean = true,
    drawerOpenState: MutableState<Boolean>,
    drawerContent: @Composable (Boolean, () -> RenderContext) -> Unit,
) {
    // DrawerMeasurePolicy writes this during measurement, and the scrim reads it to pick its
    // colour and alpha.
    val isExpandedState = remember { mutableStateOf(false) }
    // This is the policy's threshold: on an 800dp screen, compact content taller than 600dp
    // switches to the expanded variant.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Mark the drawer as open while composed, reset on dispose
    DisposableEffect(Unit) {
        drawerOpenState.value = true
        DrawerFlagReset(drawerOpenState)
    }

    // Remembered without keys, so it keeps the screen and canClose from the first composition.
    // Clearing the flag starts both exit animations. With canClose it pops the host renderer and
    // returns the host's root context; otherwise it returns the same screen.
    val close: () -> RenderContext? = remember {
        {
            drawerOpenState.value = false
            if (canClose) screen.host.also { it.renderer.goBack() }.rootContext else screen
        }
    }

    Box(Modifier.fillMaxSize()) {
        // Background
        DrawerBackground(
            visible = drawerOpenState.value,
            isExpanded = isExpandedState.value,
            onClose = { if (isOpen) close() },
        )

        // Content
        AnimatedVisibility(
            visible = drawerOpenState.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(motionSpec(), EnterIndexMapper),
            exit = slideOutVertically(motionSpec(), ExitIndexMapper),
        ) {
            // Rebuilt only when the screen height changes, since the state object itself stays the
            // same across recompositions.
            val measurePolicy = remember(isExpandedState, screenHeight) {
                DrawerMeasurePolicy(screenHeight, isExpandedState)
            }
            // The compact variant is emitted first, the expanded one second
            Layout(
                content = {
                    drawerContent(false, remember(close) { ClosingDrawerScreen(close) })
                    drawerContent(true, remember(close) { ClosingDrawerScreenAlt(close) })
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(AppTheme.colors.backgrounds.surface),
                measurePolicy = measurePolicy,
            )
        }
    }
}

@Composable
fun DrawerBackground(
    visible: Boolean,
    isExpanded: Boolean,
    onClose: () -> Unit,
) {
    // Expanded uses opaque secondary. Compact uses secondary at 0.8 in dark theme and primary at
    // 0.4 in light theme.
    val bgColor =
        if (isExpanded) AppTheme.colors.backgrounds.secondary
        else
            if (LocalIsDarkTheme.current) AppTheme.colors.backgrounds.secondary
            else AppTheme.colors.backgrounds.primary
    val bgAlpha = if (isExpanded) 1f else if (LocalIsDarkTheme.current) 0.8f else 0.4f
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(animationSpec = fadeSpec(0)),
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(color = bgColor.copy(alpha = bgAlpha))
                .clickable(onClick = onClose)
        )
    }
}
