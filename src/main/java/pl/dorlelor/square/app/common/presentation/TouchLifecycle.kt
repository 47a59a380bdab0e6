/*
 * Lifecycle driven by explicit setVisible and setStacked calls, each passed on to its
 * sublifecycles. The constructor callback runs once, just before the first of these calls sets a
 * scope.
 */
package pl.dorlelor.square.app.common.presentation

import pl.dorlelor.square.app.common.util.ScopeHolder

class TouchLifecycle (
    private val onFirstTouch: (TouchLifecycle) -> Unit
) : Lifecycle{
    private var touched = false
    private val visibleScope = ScopeHolder()
    private val stackScope = ScopeHolder()
    private val children = ArrayList<TouchLifecycle>()

    /**
     * onVisible is served by stackScope, which setVisible toggles, and onStack by visibleScope,
     * which setStacked toggles.
     */
    override val onVisible: ScopeHolder
        get() = stackScope

    override val onStack: ScopeHolder
        get() = visibleScope

    private fun ensureTouched() {
        if (!touched) {
            touched = true
            onFirstTouch(this)
        }
    }

    private fun activate() {
        stackScope.setActive(true)
        visibleScope.setActive(true)
    }

    private fun deactivate() {
        stackScope.setActive(false)
        visibleScope.setActive(false)
    }

    override fun setVisible(visible: Boolean) {
        ensureTouched()
        stackScope.setActive(visible)
        children.forEach { it.setVisible(visible) }
    }

    override fun setStacked(stacked: Boolean) {
        ensureTouched()
        visibleScope.setActive(stacked)
        children.forEach { it.setStacked(stacked) }
    }

    /**
     * The child reuses onFirstTouch, which runs against the child on its own first setVisible or
     * setStacked. With visible=true, both of the child's scopes are activated at once without
     * running that callback.
     */
    override fun createSublifecycle(visible: Boolean): Lifecycle {
        return TouchLifecycle(onFirstTouch).also {
            if (visible) {
                it.activate()
            }
            children.add(it)
        }
    }

    /**
     * Only direct children are deactivated and dropped, and this lifecycle's own scopes keep their
     * current state.
     */
    override fun destroy() {
        children.forEach { it.deactivate() }
        children.clear()
    }
}
