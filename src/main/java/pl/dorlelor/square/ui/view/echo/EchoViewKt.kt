/*
 * Draws the echo artwork, a draggable expand/collapse button and a background gradient for a
 * selected segment. EchoView stacks three images under a zero-height anchor and cross-fades them
 * with two animated alphas driven by isHidden and isGrayed. ExpandCollapseButton links a
 * SwipeableState to two pixel anchors and turns the swipe fraction into a shadow alpha and a
 * button height, which it writes into echoState.buttonState on each recomposition. A click runs
 * toggleSwipeState in a coroutine. HumongousEchoGradient animates where the gradient ends, based
 * on whether the view is expanded.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import pl.dorlelor.square.ui.LocalSelectedSegment
import pl.dorlelor.square.ui.SquareResources
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.animation.defaultAnimationTween
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.view.buttons.ExpandCollapseButton

@Composable
internal fun EchoView(
    echoAnimationDefinition: EchoAnimationDefinition,
    isHidden: Boolean,
    isGrayed: Boolean,
) {
    // The segment picks the drawable variant for every image below through forSegment.
    val segment = LocalSelectedSegment.current
    // Zero-height anchor; the echo images use a required size and overflow it.
    Box(modifier = Modifier.fillMaxWidth().requiredHeight(0.dp)) {
        // Every image shares this modifier: centred at the top, square with side equal to height,
        // and moved down by offset plus half the height. For example, an offset of 10dp and a
        // height of 100dp give a shift of 60dp in pixels. The definition's alfa applies under each
        // image's own alpha.
        val echoModifier = Modifier
            .align(Alignment.TopCenter)
            .requiredSize(echoAnimationDefinition.height)
            .graphicsLayer {
                translationY =
                    echoAnimationDefinition.offset.toPx() + echoAnimationDefinition.height.toPx() / 2
                alpha = echoAnimationDefinition.alfa
            }
        // Goes to 0 when the echo is hidden or grayed, otherwise to 1.
        val alfa by animateFloatAsState(
            targetValue = if (isHidden || isGrayed) 0f else 1f,
            animationSpec = defaultAnimationTween(),
            label = "echoAlfaAnim"
        )
        // Goes to 1 only while grayed, so grayed and hidden fade the main layer the same way and
        // differ only in this layer.
        val grayAlfa by animateFloatAsState(
            targetValue = if (isGrayed) 1f else 0f,
            animationSpec = defaultAnimationTween(),
            label = "grayEchoAlfaAnim"
        )

        // Base echo is drawn only while the grayed layer is fully transparent.
        if (grayAlfa == 0f) {
            // grayAlfa leaves 0 on the first frame of the fade, so this image disappears at once
            // when graying starts. It comes back only when the ungray tween ends exactly at 0.
            Image(
                painter = painterResource(id = SquareResources.SquareResourcesProvider.staticEcho.forSegment(segment)),
                contentDescription = null,
                modifier = echoModifier,
                contentScale = ContentScale.Fit
            )
        }

        // The middle layer, faded in by grayAlfa. Later children of a Box draw over earlier ones,
        // so the layer at 90 covers this one.
        Image(
            painter = painterResource(id = SquareResources.SquareResourcesProvider.echo.forSegment(segment)),
            contentDescription = null,
            modifier = echoModifier.alpha(grayAlfa),
            contentScale = ContentScale.Fit
        )

        // The top layer, opaque in the normal state and faded out when hidden or grayed.
        Image(
            painter = painterResource(id = SquareResources.SquareResourcesProvider.echo.forSegment(segment)),
            contentDescription = null,
            modifier = echoModifier.alpha(alfa),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun BoxScope.ExpandCollapseButton(
    swipeableState: SwipeableState<SwipeState>,
    anchorOffset: Float,
    echoAnchorOffset: Float,
    currentSwipeState: State<Float>,
    echoState: EchoState,
) {
    val scope = rememberCoroutineScope()

    // Anchor keys are pixel offsets. If echoAnchorOffset is 0, the second pair replaces the first
    // and only Expanded remains.
    val anchors = mapOf(
        0f to SwipeState.Collapsed,
        echoAnchorOffset to SwipeState.Expanded
    )

    val buttonOffset = dpToPx(remember { EchoViewDimens.buttonSize + EchoViewDimens.buttonPadding })
    // Recalculated only when anchorOffset changes. For example, an anchor of 500px and a
    // buttonOffset of 120px put the button at y 380.
    val buttonYPos: Float = remember(anchorOffset) { anchorOffset - buttonOffset }

    // Maps the swipe fraction linearly: 0 gives 0.41 and 1 gives about 0.73.
    val shadowAlfa = remember(currentSwipeState.value) {
        EchoState.Shadow.Alfa(currentSwipeState.value * 0.32000002f + 0.41f)
    }

    // Linear between the base and expanded heights. A fraction of 0.5 lands halfway between them.
    val buttonHeight = remember(currentSwipeState.value) {
        EchoViewDimens.baseButtonHeight + ((EchoViewDimens.expandedButtonHeight - EchoViewDimens.baseButtonHeight) * currentSwipeState.value)
    }

    // These writes run during composition, so anything reading buttonState follows the swipe on
    // every frame that recomposes.
    echoState.buttonState.shadowAlfa.value = shadowAlfa
    echoState.buttonState.buttonHeight.value = buttonHeight

    // resistance = null stops dragging past either anchor from giving a rubber-band effect. The
    // vertical drag moves between 0 and echoAnchorOffset.
    Box(
        modifier = Modifier
            .offset {
                IntOffset(y = buttonYPos.toInt(), x = 0)
            }
            .requiredSize(40.dp)
            .swipeable(
                state = swipeableState,
                anchors = anchors,
                thresholds = thresholdFactory,
                orientation = Orientation.Vertical,
                resistance = null
            )
            .align(Alignment.TopCenter)
    ) {
        ExpandCollapseButton(
            modifier = Modifier
                .align(Alignment.Center),
            swipeState = currentSwipeState,
            expandButtonText = SquareResources.showMore,
            collapseButtonText = SquareResources.showLess,
            onClick = {
                scope.launch {
                    toggleSwipeState(swipeableState, echoState)
                }
            }
        )
    }
}

@Composable
fun HumongousEchoGradient(
    isExpanded: Boolean,
    animationDestinationOffset: Float
) {

    val transition =
        updateTransition(targetState = isExpanded, label = "gradient transition")

    // Collapsed ends the gradient at animationDestinationOffset, and expanded adds 90dp. At
    // density 2 with an offset of 200px, that gives 380px.
    val height by transition.animateFloat(
        transitionSpec = gradientSpecFactory,
        label = "animate gradient height"
    ) { expanded -> if (expanded) dpToPx(90.dp) + animationDestinationOffset else animationDestinationOffset }


    // The colour stays solid up to 80% of endY and then fades to white at endY. The default clamp
    // mode keeps everything below endY white.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0.0f to SquareTheme.colors.palette.brokenLittleBeach,
                    0.8f to SquareTheme.colors.palette.brokenLittleBeach,
                    1f to Color.White,
                    endY = height
                )
            )
    )
}
