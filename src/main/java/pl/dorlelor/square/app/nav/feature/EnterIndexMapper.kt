/*
 * Identity offset, so the drawer slides in from one full height below.
 */
package pl.dorlelor.square.app.nav.feature

internal val EnterIndexMapper: (Int) -> Int = { it }
