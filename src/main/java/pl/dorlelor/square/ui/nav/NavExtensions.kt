package pl.dorlelor.square.ui.nav

import pl.dorlelor.square.ui.nav.feature.NavigationFeature
import pl.dorlelor.square.ui.nav.feature.VeloKeyboardFeature
import pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler

/**
 * If this stack has more than one screen or the navigator has content for its current renderer
 */
val RenderStack.hasContent: Boolean get() = hasMultipleScreens || getHost().getRenderer().let { renderer -> renderer.routeHandlers[renderer.currentRenderer] != null }

/**
 * Needs at least two items, so a lone root screen counts as a single screen.
 */
val RenderStack.hasMultipleScreens: Boolean
    get() = backstack.size > 1

/**
 * @throws NoSuchElementException when the feature is not available
 */
val RenderContext.navigationFeature: NavigationFeature
    get() = this.requireFeature(NavigationFeature::class) as NavigationFeature

/**
 * @throws NoSuchElementException when the feature is not available
 */
val RenderContext.keyboardController: VeloKeyboardHandler
    get() = (this.requireFeature(VeloKeyboardFeature::class) as VeloKeyboardFeature).keyboard
