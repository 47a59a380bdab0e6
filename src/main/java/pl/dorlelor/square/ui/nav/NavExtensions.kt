package pl.dorlelor.square.ui.nav

import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.nav.feature.VeloKeyboardFeature
import pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler

/**
 * If this stack has more than one screen or the navigator has content for its current renderer
 */
val RenderStack.hasContent: Boolean get() = hasMultipleScreens || host.renderer.let { renderer -> renderer.routeHandlers[renderer.currentRenderer] != null }

/**
 * Needs at least two items, so a lone root screen counts as a single screen.
 */
val RenderStack.hasMultipleScreens: Boolean
    get() = backstack.size > 1

/**
 * @throws NoSuchElementException when the feature is not available
 */
val RenderContext.navigationFeature: SnackbarFeature
    @JvmName("navigationFeature") get() = this.requireFeature(SnackbarFeature::class)

fun RenderContext.getNavigationFeature(): SnackbarFeature = navigationFeature

/**
 * @throws NoSuchElementException when the feature is not available
 */
val RenderContext.keyboardController: VeloKeyboardHandler
    @JvmName("keyboardController") get() = this.requireFeature(VeloKeyboardFeature::class).getKeyboard()

fun RenderContext.getKeyboardController(): VeloKeyboardHandler = keyboardController

/** The keyboard controller under the name the PIN and password forms use. */
val RenderContext.keyboardHost: VeloKeyboardHandler
    get() = keyboardController

/** The keyboard controller under the name the BLIK transaction screen uses. */
val RenderContext.keyboard: VeloKeyboardHandler
    get() = keyboardController
