package pl.dorlelor.square.ui.animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/**
 * Both tween helpers below go through here, so all three share the control values 0.65, 0.0,
 * 0.35, 1.0.
 */
fun <T> easeInOutTween(durationMillis: Int = 300, delayMillis: Int = 0): TweenSpec<T> =
    tween(durationMillis, delayMillis, CubicBezierEasing(0.65f, 0.0f, 0.35f, 1.0f))

/**
 * Duration is fixed at 600 ms. slowTween(100) waits 100 ms and then runs for 600 ms, 700 ms in
 * all.
 */
fun <T> slowTween(delayMillis: Int = 0): TweenSpec<T> = easeInOutTween(600, delayMillis)

/**
 * Duration is fixed at 300 ms, half of slowTween; any delay is added before it.
 */
fun <T> fastTween(delayMillis: Int = 0): TweenSpec<T> = easeInOutTween(300, delayMillis)

/**
 * The specs screens and widgets animate with: slides take the slow tween, fades and expansions the
 * fast one.
 */
fun <T> animationSpecSlideIn(): TweenSpec<T> = slowTween()

fun <T> animationSpecFadeIn(delayMillis: Int): TweenSpec<T> = fastTween(delayMillis)

fun <T> defaultAnimationSpec(): TweenSpec<T> = fastTween()

fun <T> defaultTween(): TweenSpec<T> = fastTween()

fun <T> defaultAnimationTween(): TweenSpec<T> = fastTween()

fun <T> fadeAnimationSpec(): TweenSpec<T> = fastTween()

fun <T> standardTween(): TweenSpec<T> = fastTween()

fun <T> motionSpec(): TweenSpec<T> = animationSpecSlideIn()

fun <T> fadeSpec(delayMillis: Int): TweenSpec<T> = animationSpecFadeIn(delayMillis)

fun <T> defaultSpec(): TweenSpec<T> = defaultAnimationSpec()

/** [easeInOutTween] over [durationMillis], the form the echo panel's toggle animates with. */
fun <T> animationTween(durationMillis: Int): TweenSpec<T> = easeInOutTween(durationMillis)

/** The fast tween under the name cross-fading content (Crossfade's animationSpec) is given. */
fun <T> crossfadeSpec(): TweenSpec<T> = fastTween()

/** [easeInOutTween] over [durationMillis], the form the marketing banner fades in with. */
fun <T> fadeTween(durationMillis: Int): TweenSpec<T> = easeInOutTween(durationMillis)

/** The default (fast) tween under the name the ATM dashboard animates its sheet and list with. */
fun <T> appTween(): TweenSpec<T> = fastTween()
