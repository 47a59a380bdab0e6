package pl.dorlelor.square.app.nav

import pl.dorlelor.square.ui.nav.NavStackHost

/**
 * On a second tap of the selected tab, scrolls if already at the root, otherwise pops back to it.
 */
fun NavStackHost.IndexedNavStackHost.handleTabReselect(tab: Int, scrollToTop: () -> Unit) {
    val currentStack = stackEntries[tab]
    val navigator = currentStack.host.renderer
    val isAtRoot = navigator.isGoBackAllowed(currentStack).not()
    if (isAtRoot) {
        // already at the root: scroll to top
        scrollToTop()
    } else {
        // pop to root
        // the loop also ends as soon as nothing went back (a back handler took the press, e.g. while loading)
        var shouldBackstack = true
        while (navigator.isGoBackAllowed(currentStack) && shouldBackstack) {
            val top = navigator.currentRenderer
            shouldBackstack = navigator.goBack() && navigator.currentRenderer != top
        }
    }
}
