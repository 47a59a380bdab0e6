/*
 * Coordinates screen navigation over a tree of render nodes, each hosting one or more stacks of
 * screens. A push walks up from the target node to the nearest node that accepts it, creates any
 * missing feature host through the factory, and pushes again into that host. Back, drop and the
 * two checks share one recursive walk: it starts at the root, follows each node's top stack into
 * the child node of its top screen, and handles the deepest stack that qualifies before falling
 * back upward. Pushes and successful back steps emit on a one-slot event flow. After each back or
 * drop, the system back callback stays enabled only while some stack on the active path still has
 * content.
 */
package pl.dorlelor.square.ui.nav

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.debounce
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.ui.TextCallback
import pl.dorlelor.square.ui.nav.NavStackHost.IndexedNavStackHost
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.RenderStack.BackstackItem
import pl.dorlelor.square.ui.nav.feature.MarketingDialogFeature
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import kotlin.reflect.KClass

public class Navigator(
    private val featureFactory: NavigatorFactory,
    public val defaultNavOptions: NavOptions,
) {
    internal val rootStack = RenderStack(this, "root")
    /**
     * One extra slot with DROP_OLDEST means tryEmit never suspends or fails; if a collector lags,
     * only the newest pending signal is kept.
     */
    private val navigationEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Emitted at the start of every goBack call, before the back is attempted and whether or not
     * it succeeds.
     */
    private val goBackEventsMutable = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val goBackEvents: SharedFlow<Unit>
        get() = goBackEventsMutable

    private val stackTree = RenderStackHolder(rootStack)

    /**
     * The flags choose BackHandler behaviour. dryRun matches stacks with more than one screen
     * instead of any content, and when dropOnly is false it pops the top screen directly. dropOnly
     * only reports a match and changes nothing. So backHandler performs user back, dropHandler
     * pops screens and hides widgets, goBackHandler checks for content, and routeHandler checks
     * for multiple screens.
     */
    private val backHandler = BackHandler()
    private val dropHandler = BackHandler(dryRun = true)
    private val goBackHandler = BackHandler(dropOnly = true)
    private val routeHandler = BackHandler(dryRun = true, dropOnly = true)
    private val pusher = ContentPusher()
    private val namedRouter = NamedRouter()

    /**
     * Returns null when context is not in the tree. An IndexedNavStackHost stops the descent: the
     * stack above it is kept, or null is returned if the starting node itself is indexed.
     */
    fun resolveDeepestStackFor(context: RenderStack): RenderStack? {
        val targetNode = stackTree.nodeFor(context) ?: return null
        return resolveStackTarget(targetNode)
    }

    /**
     * Falls back to rootStack when the root node has no top stack.
     */
    val currentStack get() = resolveDeepestStack(stackTree.rootNode) ?: rootStack

    fun dumpTree(logWriter: TextCallback) = stackTree.dump(logWriter)

    val currentRenderer get() = currentStack.backstack.lastOrNull()

    /**
     * When nodeFor finds no node for stack, the push is only logged as an error.
     */
    fun navigate(
        navOptions: NavOptions = defaultNavOptions,
        content: Renderer,
        stack: RenderStack? = null
    ) = pusher.push(content, navOptions, stack)

    /** [navigate] under the name a render context uses: [content] is pushed with [options]. */
    fun renderWithOptions(options: NavOptions, content: Renderer) = navigate(options, content)


    /**
     * Removes by reference, so the same lambda instance given to addBackHandler must be passed.
     */
    fun removeBackHandler(handler: () -> Boolean) {
        backHandlers.remove(handler)
    }

    fun routeToNamed(name: String) = namedRouter.routeByName(name)

    /** This navigator when a stack of its tree holds a screen whose key contains [route] (routeToNamed's match), else null. */
    fun getControllerOrNull(route: String): Navigator? = takeIf { holdsRoute(stackTree.rootNode, route) }

    /**
     * Checks every stack of the node, selected or not, then all child nodes recursively.
     */
    private fun holdsRoute(node: RenderNode, route: String): Boolean =
        node.stacks.stacks.any { stack -> stack.backstack.any { it.key?.contains(route) == true } } ||
            node.children.any { holdsRoute(it, route) }

    /**
     * Back presses are ignored until the callback is enabled, which first happens on a push.
     */
    fun registerBackDispatcher(onBackPressedDispatcher: OnBackPressedDispatcher) =
        backHandler.register(onBackPressedDispatcher)

    /**
     * A stack no longer in the tree yields an empty set after an error log.
     */
    fun getFeatures(renderStack: RenderStack): Set<Dismissible> =
        stackTree.nodeFor(renderStack)?.let { it.allFeatures }
            ?: let {
                SquareLogger.error("Couln't read features for $renderStack it might be already gone")
                emptySet()
            }

    /**
     * Looked up by the top screen when user back finds no entry in backHandlers that consumes the
     * press; the handler is called instead of popping.
     */
    val routeHandlers = mutableMapOf<RenderContext?, () -> Unit>()
    private val backHandlers = ArrayList<() -> Boolean>()

    /**
     * Handlers run in list order and the first returning true consumes the back, so first = true
     * gives priority over handlers already added.
     */
    fun addBackHandler(handler: () -> Boolean, first: Boolean = false) {
        if (first) {
            backHandlers.add(0, handler)
        } else {
            backHandlers.add(handler)
        }
    }

    /**
     * Check only: true if the active path from this stack's node reaches a stack with more than
     * one screen. Nothing is popped and no event is emitted; a stack not in the tree gives false
     * after an error log.
     */
    fun isResetAllowed(renderStack: RenderStack): Boolean =
        routeHandler.goBackFrom(stackTree.nodeFor(renderStack))

    /**
     * Same walk as isResetAllowed, but a single screen is enough to return true.
     */
    fun isGoBackAllowed(renderStack: RenderStack): Boolean =
        goBackHandler.goBackFrom(stackTree.nodeFor(renderStack))

    /**
     * Each dropStack pops one screen; the loop ends once no stack on the active path has more than
     * one screen.
     */
    fun popAll() {
        while (dropStack()) {
        }
    }

    fun hasFeature(feature: Class<*>) =
        getFeatures(currentStack).any { feature.isInstance(it) }

    /**
     * Pops without running backHandlers or routeHandlers, then re-evaluates whether the system
     * back callback stays enabled.
     */
    fun dropStack(): Boolean {
        log { "drop()" }
        val result = dropHandler.tryGoBack()
        log { "dry run" }
        val backEnabled = goBackHandler.tryGoBack()
        backHandler.callback.isEnabled = backEnabled
        return result
    }

    /**
     * Walks up while the node carries the feature and returns the top stack of the first node
     * without it, or the root's top stack if every node has it.
     */
    fun findNodeWithFeature(feature: KClass<*>): RenderStack? {
        var node = stackTree.nodeFor(currentStack) ?: return null
        SquareLogger.debug("On node $node")
        while (node.allFeatures.any { feature.isInstance(it) }) {
            SquareLogger.debug("while node $node")
            node = node.parent ?: break
        }
        SquareLogger.debug("picked node $node")
        return node.topStack
    }

    /**
     * Unlike dropStack, this runs backHandlers and routeHandlers first, and a stack with a single
     * screen still counts.
     */
    fun goBack(): Boolean {
        log { "goBack()" }
        goBackEventsMutable.tryEmit(Unit)
        val result = backHandler.tryGoBack()
        backHandler.callback.isEnabled = goBackHandler.tryGoBack()
        return result
    }

    /**
     * With debounce on, a burst of events such as those from popAll reaches collectors as one
     * signal after 150 ms of quiet.
     */
    val debouncedEvents: Flow<Unit>
        get() = if (!debounceDisabled) {
            navigationEvents.debounce(150)
        } else navigationEvents

    /**
     * Example: the root's top stack shows screen S, which owns child node C; C's top stack is
     * returned. If C has no top stack, the root's stack is kept.
     */
    private fun resolveDeepestStack(node: RenderNode): RenderStack? {
        var topStack = node.stacks.topStack ?: return null
        val topChild = topStack.backstack.lastOrNull()?.renderer?.let { node.getNodeFor(it) }
        if (topChild != null) {
            resolveDeepestStack(topChild)?.let { topStack = it }
        }
        return topStack
    }

    private fun resolveStackTarget(node: RenderNode): RenderStack? {
        if (node.stacks is NavStackHost.IndexedNavStackHost) return null
        var target = node.stacks.topStack ?: return null
        val topChild = target.backstack.lastOrNull()?.renderer?.let { node.getNodeFor(it) }
        if (topChild != null) {
            resolveStackTarget(topChild)?.let { target = it }
        }
        return target
    }

    // Navigation trace messages are accepted but not written anywhere.
    fun log(message: () -> String) {
    }

    /**
     * Signals a change on the same flow that pushes and backs use.
     */
    internal fun emitDrop() {
        navigationEvents.tryEmit(Unit)
    }

    private inner class ContentPusher {
        fun push(
            content: Renderer,
            navOptions: NavOptions,
            stack: RenderStack?
        ) {
            // Enabled before the push is attempted, even if no node is found afterwards.
            backHandler.callback.isEnabled = true
            stackTree.nodeFor(stack)?.let { targetStack ->
                pushToStack(targetStack, navOptions, content, stack)
            } ?: SquareLogger.error("Couldn't push $content to the $stack in tree ${rootStack}")
        }

        private fun pushToStack(
            node: RenderNode,
            navOptions: NavOptions,
            content: Renderer,
            stack: RenderStack?,
        ) {
            // A node accepts the push only if requiredFeatures lists all its dismissible features
            // and none of its features is an instance of an expelled class. Example: a node with a
            // dismissible popup feature rejects options that don't require it, so the content
            // moves to the parent. With no match at the root, the push is dropped with a debug
            // log.
            val declaredFeatures = node.allFeatures.filter { it.isDismissible() }
            if (navOptions.requiredFeatures.containsAll(declaredFeatures) &&
                !navOptions.expelledFeatures.any { expelled -> node.allFeatures.any { expelled.isInstance(it) } }
            ) {
                pushIntoNode(node, navOptions, content, stack)
            } else {
                node.parent?.let {
                    pushToStack(it, navOptions, content, stack)
                } ?: let {
                    SquareLogger.debug("Cannot find node that could satisfy declaredFeatures: $declaredFeatures")
                }
            }
        }


        private fun pushIntoNode(
            node: RenderNode,
            navOptions: NavOptions,
            content: Renderer,
            stack: RenderStack?,
        ) {
            if (node.allFeatures.containsAll(navOptions.requiredFeatures)) {
                // The empty renderer is not rendered, but the event is still emitted.
                if (content != Renderer.empty()) {
                    node.render(
                        render = content,
                        navOptions = navOptions,
                        stack = stack,
                        isWrapped = true,
                    )
                }
                navigationEvents.tryEmit(Unit)
            } else {
                // Only the first missing feature is created in each step. Pushing into a new
                // single-stack host repeats the whole check there.
                val missingFeature = (navOptions.requiredFeatures - node.allFeatures).firstOrNull()
                val host = featureFactory.create(missingFeature, content, this@Navigator)
                if (host is IndexedNavStackHost) {
                    node.addChild(host, missingFeature)
                    node.render(host.renderState, navOptions, stack, isWrapped = true)
                    // Runs after the host is already added and rendered.
                    require(content == Renderer.empty()) { "MultiStack feature shouldn't have content" }
                } else if (host is SingleNavStackHost) {
                    node.addChild(host, missingFeature)
                    node.render(host.renderState, navOptions, stack)
                    push(content, navOptions, host.singleStack)
                } else if (host == null) {
                    error("Couldn't create feature $missingFeature")
                }
            }
        }
    }

    inner class BackHandler(
        private val dryRun: Boolean = false,
        private val dropOnly: Boolean = false,
    ) {
        /**
         * Starts disabled. In this class, only backHandler's callback is registered and toggled.
         */
        internal val callback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                goBack()
            }
        }

        private fun matches(stack: RenderStack): Boolean =
            if (dryRun) stack.hasMultipleScreens else stack.hasContent

        private fun dispatchBack(stack: RenderStack) {
            // Read before any pop, so the route handler is found for the screen being left.
            val lastRenderer = currentRenderer
            // A lambda, so backHandlers are invoked only outside dry run.
            val dispatched = {
                !dropOnly && backHandlers.any { it() }
            }
            if (dryRun) {
                pushRenderer(stack)
            } else if (!dispatched()) {
                val handler = routeHandlers[lastRenderer]
                if (handler != null) {
                    handler()
                } else {
                    pushRenderer(stack)
                }
            }
        }

        private fun pushRenderer(stack: RenderStack) {
            // The popped result is handed to the tree to render.
            val pop = stack.pop()
            stackTree.render(pop)
        }

        internal fun tryHandle(stack: RenderStack): Boolean {
            // Only dropHandler takes this branch. It runs before the match check, so widgets are
            // hidden at each stack visited even if nothing is popped there. A failed getFeature
            // counts as the feature being absent.
            if (dryRun && !dropOnly) {
                val popupFeature = try {
                    stack.getFeature(PopupFeature::class) as PopupFeature
                } catch (e: Exception) {
                    null
                }
                popupFeature?.popupWidget?.hide()

                val marketingFeature = try {
                    stack.getFeature(MarketingDialogFeature::class) as MarketingDialogFeature
                } catch (e: Exception) {
                    null
                }
                marketingFeature?.marketingWidget?.hide()

                val snackbarFeature = try {
                    stack.getFeature(SnackbarFeature::class) as SnackbarFeature
                } catch (e: Exception) {
                    null
                }
                snackbarFeature?.getSnackbar()?.clear()
            }
            // A match returns true even with dropOnly, which makes goBackHandler and routeHandler
            // pure checks.
            return if (matches(stack)) {
                if (!dropOnly) {
                    dispatchBack(stack)
                }
                true
            } else {
                false
            }
        }

        fun tryGoBack(): Boolean {
            return if (goBackFrom(stackTree.rootNode)) {
                // Also emitted for the check-only handlers when their check succeeds.
                navigationEvents.tryEmit(Unit)
                true
            } else {
                SquareLogger.debug("couldn't go back")
                false
            }
        }

        /**
         * Deepest first: the child node of the top screen is tried before this stack. Returns
         * false when the node has no top stack or that stack is empty.
         */
        internal fun goBackFrom(node: RenderNode?): Boolean {
            if (node == null) {
                SquareLogger.error("Couldn't perform back on unknown stack")
                return false
            }
            val currentStack = node.stacks.topStack
            log { "handleBack($node), currentStack: $currentStack" }
            return currentStack?.backstack?.lastOrNull()?.renderer?.let { lastRenderer ->
                val subNode = node.getNodeFor(lastRenderer)
                log { "lastRenderer: $lastRenderer; subNode: $subNode" }
                if (subNode != null) {
                    goBackFrom(subNode) || tryHandle(currentStack)
                } else {
                    tryHandle(currentStack)
                }
            } ?: false
        }

        fun register(onBackPressedDispatcher: OnBackPressedDispatcher) {
            onBackPressedDispatcher.addCallback(callback)
        }
    }

    private inner class NamedRouter {
        /**
         * Example: the selected stack is [Home, Details, Edit] and name is "Details". Edit doesn't
         * match, one drop leaves Details on top, and true is returned. If drops run out before a
         * match, true is still returned.
         */
        fun routeByName(name: String): Boolean {
            log { "routeToNamed($name}" }
            val successful = popToNamedRoute(stackTree.rootNode, name)
            if (successful) {
                do {
                    val current = currentRenderer?.takeIf { it.key?.contains(name) == true }
                    if (current != null) {
                        return true
                    }
                    log {
                        val stack = currentStack.backstack
                        "will drop current stack: $stack; current render: ${stack.lastOrNull()}"
                    }
                } while (dropHandler.tryGoBack())
                return true
            } else {
                SquareLogger.debug("couldn't perform routing, $name")
                return false
            }
        }

        private fun popToNamedRoute(node: RenderNode, nameContains: String): Boolean {
            // A failed child search selects nothing. The first child that succeeds has already
            // made its selection inside itself, so this node then selects the stack hosting that
            // child, making the whole path active.
            val targetStack = node.stacks.stacks.firstOrNull { stack ->
                if (stack.backstack.any { it.key?.contains(nameContains) == true }) {
                    return@firstOrNull true
                }
                return@firstOrNull false
            } ?: let {
                val subnode = node.children.firstOrNull { popToNamedRoute(it, nameContains) }
                    ?: return false
                val stackOfSubnode = node.findStackOf(subnode)
                node.stacks.selectStack(stackOfSubnode)
                return true
            }
            node.stacks.selectStack(targetStack)
            return true
        }
    }

    public companion object {
        // When set, navigation events are delivered without debouncing.
        private var debounceDisabled = false
    }
}
