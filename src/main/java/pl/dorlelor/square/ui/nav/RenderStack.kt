/*
 * Holds one navigation stack of backstack items, each wrapping a Renderer, and serves as a
 * RenderContext that hands navigation requests to the Navigator. Features are looked up in the
 * list the navigator returns for this stack, fetched once on first use. push and pop change the
 * backstack and then put a new NavigationHolder into the current-screen flow. start runs the lazy
 * initialization block once. The inner RenderStackNavigator is the NavHost that both the stack and
 * its items expose as host.
 */
package pl.dorlelor.square.ui.nav

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.ui.animation.AnimationHost
import kotlin.reflect.KClass

class RenderStack(
    private val navController: Navigator,
    private val name: String,
    private val lazyInitialization: RenderStack.() -> Unit = {}
) : RenderContext {

    // Acts as its own context: feature lookups go to the enclosing stack, extras are kept per
    // item, and isKeepAlive and isEnabled both report keepAlive, which push fills from
    // navOptions.isTranslucent.
    inner class BackstackItem(
        render: Renderer,
        val key: String?,
        private val keepAlive: Boolean
    ) : AnimationHost, RenderContext {
        val renderer: Renderer = render
        /**
         * push sets this on the previous top item to the item pushed over it.
         */
        var animation: AnimationHost? = null
        var transition: NavDestination? = null
        private val extras = mutableMapOf<KClass<*>, Any>()

        @Composable
        fun Content() {
            renderer.RenderCompose(this@BackstackItem)
        }

        override fun getValues(): Map<KClass<*>, Any> {
            return extras
        }

        override fun <T : Dismissible> requireFeature(klass: KClass<T>): T {
            return try {
                // Any exception from the stack's lookup, including the one thrown when no feature
                // matches, is rethrown as NoSuchElementException naming the class and this item.
                this@RenderStack.requireFeature(klass)
            } catch (e: Exception) {
                throw NoSuchElementException("Couldn't give $klass for $this")
            }
        }

        override fun getFeature(klass: KClass<*>): Dismissible = this@RenderStack.getFeature(klass)

        override val host: NavHost
            get() = navigator

        override fun isKeepAlive(): Boolean {
            return keepAlive
        }

        override fun isEnabled(): Boolean = keepAlive

        override fun getNavDestination(): NavDestination? = transition

        fun defaultToString(): String = super.toString()

        override fun toString(): String {
            // The key is shown in brackets only when non-null, e.g. "Backstack [home]: " followed
            // by the renderer.
            val itemKey = if (key == null) "" else " [$key]"
            return "Backstack${itemKey}: $renderer"
        }
    }

    val backstack: MutableList<BackstackItem> = ArrayList()

    // Runs after every push and pop; until the first of these the flow holds null.
    private fun resetCurrentScreen() {
        currentScreen.value = NavigationHolder()
    }

    private val currentScreen = MutableStateFlow<NavigationHolder?>(null)

    private val navigator = RenderStackNavigator()

    private val extras = mutableMapOf<KClass<*>, Any>()

    private var initialized = false

    // Computed on first access, so later changes to the navigator's features are not seen by this
    // stack.
    private val lazyFeatureSet by lazy {
        navController.getFeatures(this)
    }

    val featureSet
        get() = lazyFeatureSet

    override fun getValues(): Map<KClass<*>, Any> {
        return extras
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Dismissible> requireFeature(klass: KClass<T>): T {
        // The first feature in list order that is an instance of klass wins; none matching throws
        // NoSuchElementException.
        return featureSet.first { klass.isInstance(it) } as T
    }

    override fun getFeature(klass: KClass<*>): Dismissible = featureSet.first { klass.isInstance(it) }

    override val host: NavHost
        get() = navigator

    override fun renderWithOptions(
        navOptions: NavOptions?,
        content: Renderer
    ): RenderContext {
        // With null options the navigator's overload without options is used.
        if (navOptions == null) {
            navController.navigate(content = content, stack = this)
        } else {
            navController.navigate(navOptions, content, this)
        }
        // Returns the navigator's current stack, which need not be this one.
        return navController.currentStack
    }

    fun push(
        content: Renderer,
        navOptions: NavOptions,
        hasName: Boolean
    ): BackstackItem {
        // The key is taken from named only when hasName is true; otherwise it stays null.
        val route = if (hasName) {
            navOptions.named
        } else null
        val stackItem = BackstackItem(content, route, navOptions.isTranslucent)
        // A missing animationType falls back to NavDestination.Default.
        stackItem.transition = navOptions.animationType ?: NavDestination.Default
        navController.log { "adding screen $stackItem" }
        backstack.lastOrNull()?.animation = stackItem
        backstack.add(stackItem)
        resetCurrentScreen()
        return stackItem
    }

    fun start() {
        if (initialized) return
        // The flag is set before the block runs, so a start call made from inside the block
        // returns at once.
        initialized = true
        lazyInitialization()
    }

    val currentScreenFlow: MutableStateFlow<NavigationHolder?>
        get() = currentScreen

    fun pop(): Renderer {
        // removeLast throws on an empty backstack.
        val stackItem = backstack.removeLast()
        resetCurrentScreen()
        return stackItem.renderer
    }

    fun hasScreen(name: String) = navController.routeToNamed(name)

    // For example "…, name: main stack: 2 [HomeRenderer, DetailsRenderer]".
    override fun toString() = "${super.toString()}, name: $name stack: ${backstack.size} ${backstack.map { it.renderer.javaClass.simpleName }}"

    inner class RenderStackNavigator : NavHost {

        private val navController = this@RenderStack.navController

        override fun renderWithOptions(navOptions: NavOptions?, content: Renderer): RenderContext {
            // The stack's own return value is dropped; the navigator's current stack is read
            // again.
            this@RenderStack.renderWithOptions(navOptions, content)
            return navController.currentStack
        }

        override fun renderNamed(name: String): RenderContext? {
            // Returns the current stack when routeToNamed accepts the name, otherwise null.
            return if (hasScreen(name)) {
                navController.currentStack
            } else {
                null
            }
        }

        override val defaultContext: RenderContext
            get() {
                // Reading this property drops a stack on the navigator, so it is not a plain
                // getter.
                navController.dropStack()
                return navController.currentStack
            }

        override val rootContext: RenderContext?
            get() {
                // Reading this property steps the navigator back; null when goBack returns false.
                return if (navController.goBack()) {
                    navController.currentStack
                } else {
                    null
                }
            }

        override val renderer: Navigator
            get() = navController

    }

    /**
     * [renderWithOptions] under the parameter name the tab stacks pass the options by, `options`
     * (as [RenderContext] names it).
     */
    @JvmName("renderWithNamedOptions")
    fun renderWithOptions(options: NavOptions, content: Renderer): RenderContext =
        renderWithOptions(navOptions = options, content = content)
}

/** [RenderStack.renderWithOptions] with the renderer passed as `screen`, as the tickets tabs do. */
fun RenderStack.renderWithOptions(options: NavOptions, screen: Renderer): RenderContext =
    renderWithOptions(navOptions = options, content = screen)
