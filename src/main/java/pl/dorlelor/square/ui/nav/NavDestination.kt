package pl.dorlelor.square.ui.nav

sealed class NavDestination {
    object First : NavDestination()
    object Second : NavDestination()
    object Third : NavDestination()
    object Fourth : NavDestination()
    object Fifth : NavDestination()

    override fun toString(): String {
        /**
         * Logs show names like "Second" instead of a hash-based identity.
         */
        return this.javaClass.simpleName
    }
}
