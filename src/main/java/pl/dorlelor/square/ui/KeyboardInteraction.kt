/*
 * Holds a private no-argument callback; only this module can construct it.
 */
package pl.dorlelor.square.ui

class KeyboardInteraction internal constructor(private val onKeyboardInteraction: () -> Unit)
