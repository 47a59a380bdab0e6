/*
 * Gives the gradient height transition one spec, the shared default tween, whichever way the
 * Boolean changes.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composable

import pl.dorlelor.square.ui.animation.defaultAnimationTween

internal val gradientSpecFactory: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> =
    {
        defaultAnimationTween()
    }
