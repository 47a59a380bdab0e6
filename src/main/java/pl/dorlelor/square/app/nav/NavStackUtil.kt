package pl.dorlelor.square.app.nav

import pl.dorlelor.square.ui.nav.NavStackHost

/**
 * On a second tap of the selected tab, scrolls if already at the root, otherwise pops back to it.
 */
fun NavStackHost.IndexedNavStackHost.handleTabReselect(tab: Int, scrollToTop: () -> Unit) {
    val currentStack = stackEntries[tab]
    val isAtRoot = currentStack.host.host.canGoBack(currentStack).not()
    if (isAtRoot) {
        // already at the root: scroll to top
        scrollToTop()
    } else {
        // pop to root
        // the loop also ends as soon as back() returns null
        var shouldBackstack = true
        while (currentStack.host.host.canGoBack(currentStack) && shouldBackstack) {
            shouldBackstack = currentStack.host.back() != null
        }
    }
}
