/*
 * Identity offset, so the drawer slides out one full height downward.
 */
package pl.dorlelor.square.app.nav.feature

internal val ExitIndexMapper: (Int) -> Int = { it }
