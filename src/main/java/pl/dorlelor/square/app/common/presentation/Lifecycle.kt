package pl.dorlelor.square.app.common.presentation

import pl.dorlelor.square.app.common.util.ChangeNotifier

interface Lifecycle {
    /**
     * A [ChangeNotifier] that lets you launch coroutines when view is visible.
     *
     * After the view stops being visible, the coroutine will be cancelled automatically.
     * You can launch multiple coroutines by adding a listener multiple times.
     *
     * ### Listener must only call [CoroutineScope.launch] on the [CoroutineScope] supplied
     * If it doesn't, resources will leak when visibility state is set to false.
     */
    val onVisible: ChangeNotifier

    /**
     * A [ChangeNotifier] that lets you launch peristent coroutines
     * that don't respect visibility.
     *
     * It must be used consicely and only for tasks that really need to be persistent.
     *
     * After the view's lifecycle is destroyed, the coroutine will be cancelled automatically.
     * You can launch multiple coroutines by adding a listener multiple times.
     */
    val onStack: ChangeNotifier

    /** [onStack] under the name the forms pass it by. */
    val scope: ChangeNotifier
        get() = onStack

    fun scope(): ChangeNotifier = onStack

    val stack: ChangeNotifier
        get() = onStack

    val isStateAliveFlow: ChangeNotifier
        get() = onStack

    val scopeProvider: ChangeNotifier
        get() = onStack

    fun scopeProvider(): ChangeNotifier = onStack

    // More names the presenters and forms pass the two notifiers by: the persistent one ...
    fun presentationScope(): ChangeNotifier = onStack
    fun viewScope(): ChangeNotifier = onStack
    fun validationScope(): ChangeNotifier = onStack
    fun observer(): ChangeNotifier = onStack
    val changeNotifier: ChangeNotifier
        get() = onStack
    fun changeNotifier(): ChangeNotifier = onStack
    val notifier: ChangeNotifier
        get() = onStack
    val coroutineScope: ChangeNotifier
        get() = onStack
    fun coroutineScope(): ChangeNotifier = onStack

    // ... and the one that follows visibility.
    val onScreen: ChangeNotifier
        get() = onVisible
    val visible: ChangeNotifier
        get() = onVisible
    val resumedScope: ChangeNotifier
        get() = onVisible
    val activeScope: ChangeNotifier
        get() = onVisible
    fun activeScope(): ChangeNotifier = onVisible

    /**
     * Notify view that is's visible/hidden.
     * Useful if you're showing/hiding the view with [View.setVisibility].
     */
    fun setVisible(visible: Boolean)

    /**
     * Notify view if it is no longer being used and should be invisible.
     * This is different from [setVisible(false)] because you can call
     * [setVisible(false)] when application goes to the background, while [setStacked(false)]
     * should be called when navigating to other screen without holding a reference
     * to the screen to revive it.
     */
    fun setStacked(stacked: Boolean)

    /**
     * Acquire a sublifecycle.
     * After the parent lifecycle is destroyed, this sublifecycle will be deactivated.
     */
    fun createSublifecycle(visible: Boolean = true): Lifecycle

    /**
     * Deactivate and drop all sublifecycles of this lifecycle.
     */
    fun destroy()

    companion object {
        // Returns one shared instance, so every caller gets the same no-op lifecycle.
        val empty: Lifecycle
            get() = EMPTY

        // A new working lifecycle with nothing to run on its first touch.
        fun create(): Lifecycle = TouchLifecycle {}

        // Every operation is a no-op, and the notifiers are built with empty lambdas.
        private val EMPTY: Lifecycle = object : Lifecycle {
            override val onVisible: ChangeNotifier = ChangeNotifier {}
            override val onStack: ChangeNotifier = ChangeNotifier {}
            override fun setVisible(visible: Boolean) {}
            override fun setStacked(stacked: Boolean) {}
            // Returns itself rather than a new child, so sublifecycles of the empty lifecycle are
            // inert and nothing is tracked for destroy.
            override fun createSublifecycle(visible: Boolean): Lifecycle = this
            override fun destroy() {}
        }
    }
}
