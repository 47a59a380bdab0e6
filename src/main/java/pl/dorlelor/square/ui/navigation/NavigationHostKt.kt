/*
 * Composable hosts that show one of several RenderStacks and, inside a stack, its top backstack
 * item. TabHost crossfades between stacks chosen by a StateFlow index, and MultiStackHost slides
 * between them in a direction taken from the previously shown index. Both hand the chosen stack to
 * StackNavigationHost, which animates to the last backstack item. At every level, saved state is
 * keyed per stack or per item, the keyboard is hidden once per new key, and the stack's current
 * renderer is told it is active after each composition. The lower-case and alias functions only
 * forward to these hosts.
 */
package pl.dorlelor.square.ui.navigation

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.ui.animation.ScreenTransition
import pl.dorlelor.square.ui.animation.SlideInOutTransition
import pl.dorlelor.square.ui.animation.fastTween
import pl.dorlelor.square.ui.nav.renderContextLocal
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.util.ValueHolder

@Composable
private fun HideKeyboard(key: Any?) {
    // The controller can be null, and then the safe call below skips hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The holder is keyed on key, so the keyboard is hidden once when a new key is first
    // composed, not again on later recompositions with the same key.
    remember(key) {
        ValueHolder(false)
    }.also {
        if (!it.value) {
            it.value = true
            keyboardController?.hide()
        }
    }
}

@Composable
fun TabHost(
    currentStackIndex: StateFlow<Int>,
    renderStacks: List<RenderStack>
) {
    val currentRenderStackIndex = currentStackIndex.collectAsState().value
    // Out-of-range indexes compose nothing. For example, index 3 with three stacks returns here
    // before renderStacks is indexed.
    if (currentRenderStackIndex >= renderStacks.size) return
    if (currentRenderStackIndex < 0) return

    val currentStackIndexValueHolder = remember { ValueHolder(0) }
    currentStackIndexValueHolder.value = currentRenderStackIndex

    // Keyed by stack index, so a stack's rememberSaveable state is kept while another stack is
    // shown and restored when it returns.
    val saveableStateHolder = rememberSaveableStateHolder()
    Crossfade(
        targetState = currentRenderStackIndex,
        animationSpec = fastTween()
    ) { currentStack ->
        HideKeyboard(currentStack)
        saveableStateHolder.SaveableStateProvider(key = currentStack) {
            val renderStack = renderStacks[currentStack]
            // The lambda is remembered per renderStack, so SideEffect gets the same instance and
            // runs it after every successful composition, calling onActiveChanged(true) on the
            // current renderer if there is one.
            remember<() -> Unit>(renderStack) {
                { renderStack.host.renderer.currentRenderer?.renderer?.onActiveChanged(true) }
            }.also { animationBlock -> SideEffect(animationBlock) }
            StackNavigationHost(renderStack = renderStack)
        }
    }
}

@Composable
fun MultiStackHost(
    currentRenderStackIndex: Int,
    renderStacks: List<RenderStack>
) {
    if (currentRenderStackIndex >= renderStacks.size) return
    if (currentRenderStackIndex < 0) return

    // The holder starts at 0, so on first composition forward is false for any valid index.
    val currentStackIndexValueHolder = remember { ValueHolder(0) }
    // true when the previously shown index is greater than the new one
    val forward = currentStackIndexValueHolder.value > currentRenderStackIndex
    // Written during composition. Going from 2 to 1 gives forward true, and so reverse. A
    // recomposition at the same index compares equal values and gives false.
    currentStackIndexValueHolder.value = currentRenderStackIndex

    val saveableStateHolder = rememberSaveableStateHolder()
    SlideInOutTransition(
        currentRenderStackIndex,
        reverse = forward
    ) { targetState ->
        HideKeyboard(targetState)

        saveableStateHolder.SaveableStateProvider(key = targetState) {
            val renderStack = renderStacks[targetState]
            remember<() -> Unit>(renderStack) {
                { renderStack.host.renderer.currentRenderer?.renderer?.onActiveChanged(true) }
            }.also { animationBlock -> SideEffect(animationBlock) }
            StackNavigationHost(renderStack = renderStack)
        }
    }
}


@Composable
fun StackNavigationHost(
    renderStack: RenderStack
) {
    // Called on every composition of this host, not only the first.
    renderStack.start()

    val saveableStateHolder = rememberSaveableStateHolder()
    // The collected value only gates rendering: null shows nothing, and the item shown is always
    // the backstack's last element.
    val currentScreenHolder by renderStack.currentScreenFlow.collectAsState()

    currentScreenHolder?.let {
        val backstack = renderStack.backstack
        backstack.lastOrNull()?.also { backstackElement: RenderStack.BackstackItem ->
            renderStack.ScreenTransition(
                targetState = backstackElement,
                targetItems = backstack,
                content = { host ->
                    val backstackItem = host as RenderStack.BackstackItem
                    HideKeyboard(backstackItem)
                    saveableStateHolder.SaveableStateProvider(key = backstackItem.defaultToString()) {
                        // Content below can read which backstack item it is rendered for through
                        // renderContextLocal.
                        CompositionLocalProvider(renderContextLocal provides backstackItem) {
                            remember<() -> Unit>(renderStack) {
                                { renderStack.host.renderer.currentRenderer?.renderer?.onActiveChanged(true) }
                            }.also { animationBlock -> SideEffect(animationBlock) }
                            backstackItem.Content()
                        }
                    }
                }
            )
        }
    }
}

/**
 * Both this and the extension form below forward the stack unchanged to StackNavigationHost.
 */
@Composable
fun stackNavigationHost(renderStack: RenderStack) = StackNavigationHost(renderStack)

@Composable
@JvmName("stackNavigationHostOf")
fun RenderStack.stackNavigationHost() = StackNavigationHost(this)

@Composable
fun tabHost(currentStackIndex: StateFlow<Int>, renderStacks: List<RenderStack>) = TabHost(currentStackIndex, renderStacks)

/**
 * NavigationHost is TabHost under another name, with the same index guard and crossfade.
 */
@Composable
fun NavigationHost(selectedStack: StateFlow<Int>, stacks: List<RenderStack>) = TabHost(selectedStack, stacks)

/**
 * The flow is collected here, so each new index recomposes this call and passes MultiStackHost a
 * plain Int.
 */
@Composable
fun multiStackHost(currentStackIndex: StateFlow<Int>, renderStacks: List<RenderStack>) =
    MultiStackHost(currentStackIndex.collectAsState().value, renderStacks)

/** [TabHost] under the name the parking screen calls it by: the stack at the current index of [indexFlow] is shown. */
@Composable
fun IndexedStackNavigation(indexFlow: StateFlow<Int>, stackEntries: List<RenderStack>) = TabHost(indexFlow, stackEntries)
