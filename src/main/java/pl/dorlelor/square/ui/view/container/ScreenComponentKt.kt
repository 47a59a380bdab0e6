package pl.dorlelor.square.ui.view.container

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.identityModifier

/**
 * The caller's modifier is applied first, then identityModifier, then padding, so caller size or
 * background sits outside the screen padding.
 */
@Composable
fun ScreenComponent(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = spacing().horizontal.screen,
    verticalPadding: Dp = spacing().vertical.screen,
    content: @Composable BoxScope.() -> Unit
) = Box(
    modifier = modifier.identityModifier().padding(horizontal = horizontalPadding, vertical = verticalPadding),
    content = content
)

/**
 * Unlike ScreenComponent, this skips identityModifier and defaults to the loading vertical spacing
 * instead of the screen one.
 */
@Composable
fun ScreenComponentLoading(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = spacing().horizontal.screen,
    verticalPadding: Dp = spacing().vertical.loading,
    content: @Composable BoxScope.() -> Unit
) = Box(
    modifier = modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
    content = content
)

/**
 * A loading placeholder laid out as a screen component ([ScreenComponentLoading]) around content
 * that takes no box scope.
 */
@Composable
fun ScreenComponentPlaceholder(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = ScreenComponentLoading(modifier) { content() }

/**
 * [ScreenComponent] with one [padding] on all sides, the form the drawers and detail cards call it
 * in.
 */
@Composable
fun ScreenComponent(
    padding: Dp,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) = ScreenComponent(modifier, padding, padding, content)
