/*
 * Wraps a composable so its layout bounds are published, under a string key, to the onboarding
 * coordinator taken from localCoordinator. Each global positioning pass stores both window-clipped
 * and unclipped bounds through putRect, and disposal removes the entry with removeRect. When the
 * coordinator's popup state carries a tag equal to this key, a component without highlight asks to
 * be scrolled into view. The Keyed overload and its two aliases forward to the string version with
 * the model's key.
 */
package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.boundsInWindow as clippedBoundsInWindow
import pl.dorlelor.square.app.common.domain.Keyed

// Unclipped bounds of this layout relative to the root of the hierarchy.
private fun LayoutCoordinates.boundsInWindow(): Rect {
    // Passing false to localBoundingBoxOf keeps any part hidden by scrolling or parent clips, and
    // the bounds are measured against the root layout's coordinates.
    return findRootCoordinates().localBoundingBoxOf(this, false)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InstantOnboardingComponent(
    key: String?,
    highlight: Boolean = false,
    content: @Composable () -> Unit,
) {
    // A null key renders the content unwrapped, untracked and never scrolled to.
    if (key==null) {
        content()
        return
    }
    val coordinator = localCoordinator.current
    val state = coordinator.popupState.value
    val popupKey = state?.tag
    val requester = remember {
        BringIntoViewRequester()
    }
    if (!highlight) {
        // The effect is keyed on the popup tag, so it restarts each time the shown popup changes,
        // and only the component whose key matches scrolls. When highlight is set, no scroll
        // request is made.
        LaunchedEffect(popupKey) {
            if (key == popupKey) {
                requester.bringIntoView()
            }
        }
    }
    Box(
        modifier =
            Modifier
                .bringIntoViewRequester(requester)
                .onGloballyPositioned { coordinators -> coordinator.putRect(key,
                    InstantOnboardingCoordinator.ClipBounds(
                        coordinators.clippedBoundsInWindow(),
                        coordinators.boundsInWindow()
                    )
                ) },
    ) {
        content()
    }
    DisposableEffect(key) {
        onDispose {
            // This runs when the component leaves composition or the key changes, and it removes
            // the entry stored under the previous key.
            coordinator.removeRect(key)
        }
    }
}

@Composable
fun InstantOnboardingComponent(
    model: Keyed?,
    highlight: Boolean = false,
    content: @Composable () -> Unit,
) {
    // A null model renders nothing at all, unlike a null key, which still shows the content.
    if (model != null) {
        val key = model.key
        InstantOnboardingComponent(key, highlight, content)
    }
}

/**
 * The same as [InstantOnboardingComponent] under the name the screens use.
 */
@Composable
fun InstantOnboardingContent(
    model: Keyed?,
    highlight: Boolean = false,
    content: @Composable () -> Unit,
) = InstantOnboardingComponent(model, highlight, content)

/**
 * The same as [InstantOnboardingComponent] under the name the carousels use.
 */
@Composable
fun InstantOnboardingHost(
    model: Keyed?,
    highlight: Boolean = false,
    content: @Composable () -> Unit,
) = InstantOnboardingComponent(model, highlight, content)
