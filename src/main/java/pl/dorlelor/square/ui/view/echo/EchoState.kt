/*
 * Holds the settings an echo view is drawn from: an animation preset, a delay, optional icons and
 * text, a loading status and optional composable slots. EchoTransition is a sealed set of fixed
 * presets, each bundling a start position, a size, an angle, offsets and other Dp and Float
 * values. Position and size sit in Compose MutableState, so holders of a preset can change them
 * while the other values stay fixed. EchoPosition gives positions in three units, and LoadingState
 * with its Status aliases tracks the load.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.BrandedResources

/**
 * EchoTransition subclasses are plain classes, so equals and copy() treat the transition by
 * reference, and a copy shares the same MutableState holders. The default transition is built anew
 * each time the constructor is called without one.
 */
data class EchoState(
    val transition: EchoTransition = EchoTransition.Default(),
    val animDelay: Int = 0,
    val echoIcon: BrandedResources? = null,
    val notificationText: RichText? = null,
    val notificationIcon: BrandedResources? = null,
    val loadingState: LoadingState = LoadingState.Uninitialized,
    val humongousContent: (@Composable ColumnScope.() -> Unit)? = null,
    val notificationContent: (@Composable () -> Unit)? = null,
    val splashLogoOverlay: (@Composable () -> Unit)? = null,
    val echoContent: (@Composable (EchoParams) -> Unit)? = null,
) {
    /** The echo's animation duration (animDelay, what the echo animation runs over), as the panel's toggle reads it. */
    val animationsDuration: Int get() = animDelay

    /**
     * Each instantiation evaluates its mutableStateOf arguments afresh, so two Default() instances
     * never share position or size state.
     */
    sealed class EchoTransition(
        open val echoOffsetValue: MutableState<EchoPosition>,
        open val offsetAngle: Float,
        open val echoSizeValue: MutableState<Dp>,
        open val offsetY: Dp,
        open val scale: Float,
        open val alpha: Dp,
        open val blur: Float,
        open val size: Dp,
        open val fadeDelay: Dp = 70.dp,
    ) {
        /**
         * True only for Pulse; every other preset counts as not hidden.
         */
        fun isHidden() = this is Pulse

        // The values under the names the echo animation reads them by (the two background heights are the Dp pair
        // alpha and size, in that order; the text opacity is the Float blur).
        val position: MutableState<EchoPosition> get() = echoOffsetValue
        val textOpacity: Float get() = blur
        val backgroundHeight: Dp get() = alpha
        val backgroundGradientHeight: Dp get() = size

        class Default : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.DpUnit(0.dp)),
            echoSizeValue = mutableStateOf(265.dp),
            offsetAngle = 0.0f,
            offsetY = 108.dp,
            scale = 0f,
            alpha = 0.dp,
            blur = 0f,
            size = 164.dp,
        )

        class Pulse : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.CenterPercentage(0.5f)),
            echoSizeValue = mutableStateOf(250.dp),
            offsetAngle = 0.0f,
            offsetY = 0.dp,
            scale = 0f,
            alpha = 0.dp,
            blur = 0f,
            size = 164.dp,
        )

        class Wobble : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.CenterPercentage(0.5f)),
            echoSizeValue = mutableStateOf(250.dp),
            offsetAngle = 0.0f,
            offsetY = 0.dp,
            scale = 1.0f,
            alpha = 0.dp,
            blur = 0f,
            size = 0.dp,
        )

        class Bounce : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.DpUnit(75.dp)),
            echoSizeValue = mutableStateOf(265.dp),
            offsetAngle = 278f,
            offsetY = 75.dp,
            scale = 1.0f,
            alpha = 15.dp,
            blur = 0f,
            size = 134.dp,
        )

        class Slide : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.BottomPercentage(0.8f)),
            offsetAngle = 260.0f,
            echoSizeValue = mutableStateOf(1100.dp),
            offsetY = 0.dp,
            scale = 1.0f,
            alpha = 0.dp,
            blur = 0f,
            size = 0.dp,
        )

        class Shrink : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.DpUnit(20.dp)),
            echoSizeValue = mutableStateOf(265.dp),
            offsetAngle = 134f,
            offsetY = 108.dp,
            scale = 0.0f,
            alpha = 0.dp,
            blur = 0f,
            size = 164.dp,
        )

        /**
         * The starting size comes from EchoDimens.minHeight, while every other preset uses a
         * literal Dp.
         */
        class Zoom : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.BottomPercentage(0.41f)),
            echoSizeValue = mutableStateOf(EchoDimens.minHeight),
            offsetAngle = 343f,
            offsetY = 0.dp,
            scale = 1f,
            alpha = 0.dp,
            blur = 0f,
            size = 0.dp,
        )

        /**
         * The derived values come to offsetY 275.dp and alpha 255.dp minus 112.5.dp, which is
         * 142.5.dp. Its fadeDelay of 20.dp replaces the 70.dp that every other preset keeps.
         */
        class Fade : EchoTransition(
            echoOffsetValue = mutableStateOf(EchoPosition.DpUnit(255.dp)),
            echoSizeValue = mutableStateOf(225.dp),
            offsetAngle = 0.0f,
            offsetY = 255.dp + 20.dp,
            scale = 1.0f,
            alpha = 255.dp - 225.dp / 2,
            blur = 0f,
            size = 275.dp,
            fadeDelay = 20.dp,
        )
    }

    /**
     * Uninitialized is the EchoState default, so a state shows another status only after a caller
     * sets one.
     */
    enum class LoadingState {
        Uninitialized,
        Loading,
        Error,
        Success,
    }

    /** The loading states under the name the echo compares them by. */
    object Status {
        /**
         * These are the enum entries themselves, so a LoadingState compares equal to its alias.
         * Uninitialized has no alias here.
         */
        val Loading = LoadingState.Loading
        val Error = LoadingState.Error
        val Success = LoadingState.Success
    }

    /**
     * Because the interface is sealed, a when over a position can cover all three cases without an
     * else branch.
     */
    sealed interface EchoPosition {
        data class BottomPercentage(val value: Float) : EchoPosition
        data class CenterPercentage(val value: Float) : EchoPosition
        data class DpUnit(val value: Dp) : EchoPosition
    }
}
