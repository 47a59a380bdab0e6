package pl.dorlelor.square.ui.view.echo

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.view.icon.IconView

/*
 * What Echo(model) reads of an EchoModel and of its EchoState, taken from the model's own state: the mode is the
 * state's transition (compact while it is hidden), the echo icon the decoration, the notification text, icon and
 * content the text row, the humongous content the swipeable content and the splash logo the overlay.
 */

/** The swipe sheet's states. */
typealias EchoExpansion = EchoPanelState

/** The model and heights handed to the echo's content. */
typealias EchoContentScope = EchoParams

fun EchoModel.createState(): EchoState = state

/** A full-screen surface is drawn behind the echo while it shows the loading indicator. */
val EchoModel.drawsSurface: Boolean get() = isLoadingVisible

/** Taps don't reach the screen below while the echo is loading. */
val EchoModel.blocksTouches: Boolean get() = state.loadingState == EchoState.LoadingState.Loading

/** Only an echo with content below it can be swiped open. */
val EchoModel.swipeEnabled: Boolean get() = state.humongousContent != null

val EchoModel.anchor: Tag get() = Tag.of(testTag)

val EchoModel.primaryDecoration: BrandedResources? get() = state.echoIcon

/** An EchoModel carries one echo icon. */
val EchoModel.secondaryDecoration: BrandedResources? get() = null

/** The compact echo's indicator shows only while dismissedState is true (createWithFlags' initialDismissedState, false by default). */
val EchoModel.indicatorVisible: State<Boolean> get() = dismissedState

/** Where the echo ends on screen; the error content below it is placed from this. */
val EchoModel.currentBottomOffset: MutableState<Dp> get() = errorOffsetState

/** The same bottom, under the name the content padded below the echo reads it by. */
val EchoModel.height: State<Dp> get() = currentBottomOffset

val EchoState.mode: EchoState.EchoTransition get() = transition

internal val EchoState.level: EchoLevel get() = EchoLevel.FINAL

val EchoState.content: (@Composable (EchoContentScope) -> Unit)?
    get() {
        echoContent?.let { return it }
        val content = humongousContent ?: return null
        return { _: EchoContentScope -> androidx.compose.foundation.layout.Column { content() } }
    }

val EchoState.overlay: (@Composable () -> Unit)? get() = splashLogoOverlay

val EchoState.icon: BrandedResources? get() = echoIcon

val EchoState.leadingIcon: BrandedResources? get() = notificationIcon

val EchoState.text: RichText? get() = notificationText

val EchoState.textContent: (@Composable () -> Unit)? get() = notificationContent

val EchoState.status: EchoState.LoadingState get() = loadingState

/** An icon without its own size is drawn in the echo at the default icon size. */
internal val BrandedResources.size: Dp? get() = dimensions ?: 48.dp

// The animation values under the names Echo reads them by.
val EchoAnimationDefinition.solidHeight: Dp get() = backgroundHeight
val EchoAnimationDefinition.gradientHeight: Dp get() = backgroundGradientHeight
val EchoAnimationDefinition.alpha: Float get() = opacityValue
val EchoAnimationDefinition.iconCenterY: Dp get() = iconOffsetValue
val EchoAnimationDefinition.textTopOffset: Dp get() = echoNotificationTextOffset
val EchoAnimationDefinition.textAlpha: Float get() = textOpacityValue
val EchoAnimationDefinition.bottomOffset: Dp get() = echoOffsetValue
val EchoAnimationDefinition.bottomExtension: Dp get() = echoSizeValue

@Composable
internal fun echoTopInset(): Dp = statusBarHeight()

/** The state's transition animated after the state's delay, within the given container height. */
@Composable
internal fun rememberEchoAnimation(state: EchoState, level: EchoLevel, containerHeight: Dp): EchoAnimationDefinition =
    createEchoAnimationDefinition(state.transition, state.animDelay, containerHeight)

/** The echo icons, drawn at the animated echo position, rotation, size and opacity. */
@Composable
internal fun EchoDecoration(
    animation: EchoAnimationDefinition,
    primary: BrandedResources?,
    secondary: BrandedResources?,
) {
    Box(Modifier.fillMaxWidth()) {
        listOfNotNull(primary, secondary).forEach { icon ->
            IconView(
                Modifier
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        translationY = animation.echoOffsetValue.toPx()
                        rotationZ = animation.echoRotationValue
                        alpha = animation.opacityValue
                    }
                    .size(animation.echoSizeValue),
                icon,
            )
        }
    }
}

/** The dragged area of the echo: from the top down to the current height, between collapsed (0) and expanded. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun EchoSwipeSheet(
    swipeableState: SwipeableState<EchoExpansion>,
    currentHeight: Float,
    swipeRange: Float,
    progress: State<Float>,
    state: EchoState,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(with(LocalDensity.current) { currentHeight.toDp() })
            .swipeable(
                state = swipeableState,
                anchors = mapOf(0f to EchoExpansion.Collapsed, swipeRange to EchoExpansion.Expanded),
                orientation = Orientation.Vertical,
            ),
    )
}

/** The compact echo's dot, at the bottom of the collapsed echo. */
@Composable
internal fun EchoStatusIndicator(visible: Boolean, collapsedHeight: Float) {
    if (!visible) return
    Box(Modifier.fillMaxWidth()) {
        Box(
            Modifier
                .align(Alignment.TopCenter)
                .offset(y = with(LocalDensity.current) { collapsedHeight.toDp() })
                .size(8.dp)
                .background(AppTheme.colors.echo.accent, CircleShape),
        )
    }
}
