/*
 * Gives an implementing type one read-only handle to its Lifecycle.
 */
package pl.dorlelor.square.app.common.presentation

interface LifecycleOwner {
    val lifecycle: Lifecycle
}
