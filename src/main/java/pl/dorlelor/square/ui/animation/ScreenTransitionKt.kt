/*
 * Renders a stack of screens in one full-size box and animates their entry and exit whenever the
 * target screen changes. A saved ScreenHistory holds one entry per screen, each with its own
 * visibility state that drives an AnimatedVisibility. The Boolean from addOrActivate sets the
 * slide direction for both enterAnimation and exitAnimation. Entries are pruned against
 * targetItems once one has finished hiding. While the top entry is still animating, a touch cover
 * sits above the screens.
 */
package pl.dorlelor.square.ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.SingleCache
import pl.dorlelor.square.ui.widget.loader.rememberSaver

@Composable
fun RenderContext.ScreenTransition(
    targetState: AnimationHost,
    targetItems: List<AnimationHost>,
    content: @Composable (AnimationHost) -> Unit
) {
    val tag = "ScreenTransition: $currentCompositeKeyHash"
    // The history is kept across recreation through the saver, and the tag built from the
    // composite key hash tells the log output of separate ScreenTransition instances apart.
    val history = rememberSaveable(saver = rememberSaver()) { ScreenHistory(tag) }
    logTrace(tag) { "target: $targetState stack: $targetItems viewStack ${history.items}" }

    // Recomputed only when targetState changes, so recompositions with the same target do not add
    // or re-activate an entry again.
    val forward = remember(targetState) { history.addOrActivate(targetState) }

    val childAnimationInProgress = remember { GuardedTask {} }

    // Prunes the history once an item has finished hiding
    LaunchedEffect(history, targetItems) {
        // Emits the first entry whose visibility is idle and false, meaning fully hidden. Pruning
        // then runs only after an exit animation has ended. Because targetItems is an effect key,
        // the flow restarts with the new list whenever that list changes.
        snapshotFlow {
            history.items.firstOrNull { item -> item.visible.isIdle && !item.visible.currentState }
        }.onEach { item ->
            if (item != null) {
                history.prune(targetItems)
            }
        }.launchIn(this)
    }

    LaunchedEffect(targetState) {
        // For each new target, the guard stays in SingleCache for 600 ms and is then removed; a
        // newer target cancels the pending removal and starts a new 600 ms window.
        SingleCache.putByHash(childAnimationInProgress)
        delay(600L)
        SingleCache.removeByHash(childAnimationInProgress)
    }

    DisposableEffect(Unit) {
        onDispose {
            // Removes the guard if the transition leaves composition before the 600 ms delay has
            // run out.
            SingleCache.removeByHash(childAnimationInProgress)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        history.items.forEach { item ->
            key(item.itemId) {
                val screen = item.data as AnimationHost

                AnimatedVisibility(
                    visibleState = item.visible,
                    modifier = Modifier,
                    enter = enterAnimation(tag, screen, forward, targetItems),
                    exit = exitAnimation(tag, screen, forward)
                ) {
                    content(screen)
                }
            }
        }

        val lastItem = history.items.lastOrNull()
        // The cover is drawn after the screens, so it sits on top and takes touches only while the
        // top entry's visibility is changing.
        if (lastItem != null && !lastItem.visible.isIdle) {
            TouchInputCover()
        }
    }
}

// Consumes every touch event over the whole area
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun TouchInputCover() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInteropFilter { true }
    )
}

fun enterAnimation(tag: String, screen: AnimationHost, forward: Boolean, targetItems: List<AnimationHost>): EnterTransition {
    // targetItems must be non-empty. A forward move onto the last target screen always crossfades
    // in, whatever that screen's own destination is.
    val navigation = if (targetItems.last() == screen && forward) {
        NavDestination.Crossfade
    } else {
        screen.getNavDestination()
    }
    logTrace(tag) { "enterAnim: $screen; $navigation" }
    return when (navigation) {
        NavDestination.Fade -> fadeIn(animationSpec = animationSpecSlideIn())
        // Forward entry starts one full width to the right, for example x = 1080 on a 1080-pixel
        // screen; going back starts at x = -1080. exitAnimation mirrors these offsets.
        NavDestination.SlideHorizontal -> slideIn(animationSpec = animationSpecSlideIn()) { fullSize ->
            if (forward) IntOffset(fullSize.width, 0) else IntOffset(-fullSize.width, 0)
        }
        NavDestination.Crossfade -> fadeIn(animationSpec = animationSpecFadeIn(0))
        NavDestination.SlideUp -> slideIn(animationSpec = animationSpecSlideIn()) { fullSize ->
            IntOffset(0, fullSize.height)
        }
        // Fades in here, but exitAnimation slides it down by its full height.
        NavDestination.FadeInSlideOut -> fadeIn(animationSpec = animationSpecFadeIn(0))
        null -> fadeIn(animationSpec = animationSpecFadeIn(0))
    }
}

fun exitAnimation(tag: String, screen: AnimationHost, forward: Boolean): ExitTransition {
    logTrace(tag) { "exitAnim: isForward: $forward $screen; ${screen.getNavDestination()}" }
    val navigation = screen.getNavDestination()
    return when (navigation) {
        NavDestination.Fade -> fadeOut(animationSpec = animationSpecSlideIn())
        NavDestination.SlideHorizontal -> slideOut(animationSpec = animationSpecSlideIn()) { fullSize ->
            if (forward) IntOffset(-fullSize.width, 0) else IntOffset(fullSize.width, 0)
        }
        NavDestination.Crossfade -> fadeOut(animationSpec = animationSpecFadeIn(0))
        NavDestination.SlideUp -> slideOut(animationSpec = animationSpecSlideIn()) { fullSize ->
            IntOffset(0, fullSize.height)
        }
        NavDestination.FadeInSlideOut -> slideOut(animationSpec = animationSpecSlideIn()) { fullSize ->
            IntOffset(0, fullSize.height)
        }
        else -> fadeOut(animationSpec = animationSpecFadeIn(0))
    }
}

// Logging is disabled; messages are never evaluated
internal fun logTrace(tag: String, message: () -> String) {
}
