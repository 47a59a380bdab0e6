package pl.dorlelor.square.ui.nav

/**
 * How a screen enters and leaves; see enterAnimation and exitAnimation.
 */
sealed class NavDestination {
    object Fade : NavDestination()
    object SlideHorizontal : NavDestination()
    object Crossfade : NavDestination()
    object SlideUp : NavDestination()
    object FadeInSlideOut : NavDestination()

    override fun toString(): String {
        /**
         * Logs show names like "SlideUp" instead of a hash-based identity.
         */
        return this.javaClass.simpleName
    }

    companion object {
        /**
         * The names navigation options use: a plain push slides in from the side, an overlay
         * slides up, a translucent screen fades in and slides out, and no animation crossfades.
         */
        val Default: NavDestination = SlideHorizontal
        val SLIDE_UP: NavDestination = SlideUp
        val SLIDE_UP_NO_BACKGROUND: NavDestination = FadeInSlideOut
        val NONE: NavDestination = Crossfade
        val None: NavDestination = NONE
        val DestinationE: NavDestination = FadeInSlideOut

        /** A tab selected in place fades in rather than sliding. */
        val Select: NavDestination = Fade

        fun default(): NavDestination = Default

        fun standard(): NavDestination = Default
    }
}

typealias NavTransition = NavDestination

typealias NavAnimation = NavDestination

/**
 * The animation a screen that closes its flow back to the start enters with (activation's welcome
 * screen): it fades in, as a tab selected in place does, rather than sliding in as a next step.
 */
object PopTo {
    val Start: NavDestination = NavDestination.Fade
}
