package pl.dorlelor.square.ui.nav

import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.DefaultDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import kotlin.reflect.KClass

class NavOptionsBuilder internal constructor() {

    private var requiredFeatures: MutableList<Dismissible> = mutableListOf()
    private var expelledFeatures: List<KClass<*>> = emptyList()
    private var translucent: Boolean = false

    private var named: String? = null
    private var animationType: NavDestination? = null

    fun setNamed(name: String?) {
        named = name
    }

    /**
     * Replaces the required list rather than appending to it, so call this before
     * addRequiredFeatures.
     */
    fun setFeaturesFromStack(stack: RenderStack) = apply {
        requiredFeatures = stack.featureSet.toMutableList()
    }

    fun setAnimationType(animationType: NavDestination?) = apply {
        this.animationType = animationType
    }

    /**
     * Both translucent setters differ only in animation type. A later setAnimationType or
     * setNoAnimation changes the animation but leaves translucent true.
     */
    fun setTranslucent() = apply {
        translucent = true
        animationType = NavDestination.SLIDE_UP_NO_BACKGROUND
    }

    fun setTranslucentOverlay() = apply {
        translucent = true
        animationType = NavDestination.SLIDE_UP
    }

    fun setNoAnimation() = apply {
        animationType = NavDestination.NONE
    }

    fun addRequiredFeatures(vararg requiredFeatures: Dismissible) = apply {
        this.requiredFeatures.addAll(requiredFeatures)
    }

    fun addExpelledFeatures(vararg expelledFeatures: KClass<*>) = apply {
        this.expelledFeatures = this.expelledFeatures.plus(expelledFeatures)
    }

    /** [addRequiredFeatures] and [addExpelledFeatures] under the names the screens call them by. */
    fun features(vararg features: Dismissible) = addRequiredFeatures(*features)

    fun require(vararg features: Dismissible) = addRequiredFeatures(*features)

    fun requiredFeatures(vararg features: Dismissible) = addRequiredFeatures(*features)

    fun withFeatures(vararg features: Dismissible) = addRequiredFeatures(*features)

    fun setFeatures(vararg features: Dismissible) = addRequiredFeatures(*features)

    fun addFeature(vararg features: Dismissible) = addRequiredFeatures(*features)

    /** A feature class given to [addFeature] is expelled, as the other class-taking forms do. */
    fun addFeature(vararg features: KClass<*>) = addExpelledFeatures(*features)

    fun addFeatures(vararg features: Dismissible) = addRequiredFeatures(*features)

    fun requireFeatures(vararg features: Dismissible) = addRequiredFeatures(*features)

    /** [setFeaturesFromStack] under the names the tab stacks give their first screen's options by. */
    fun stack(stack: RenderStack) = setFeaturesFromStack(stack)

    fun parentStack(stack: RenderStack) = setFeaturesFromStack(stack)

    fun excludeFeature(vararg features: KClass<*>) = addExpelledFeatures(*features)

    fun withoutFeature(vararg features: KClass<*>) = addExpelledFeatures(*features)

    /** [addRequiredFeatures] and [addExpelledFeatures] under the names the recipient picker calls them by. */
    fun install(vararg features: Dismissible) = addRequiredFeatures(*features)

    fun without(vararg features: KClass<*>) = addExpelledFeatures(*features)

    /** Requires this feature and then [features], in the form the tickets list gives its options by. */
    fun Dismissible.require(vararg features: Dismissible) = addRequiredFeatures(this, *features)

    /** [addExpelledFeatures] for this feature class. */
    fun KClass<*>.expel() = addExpelledFeatures(this)

    /**
     * If [AlwaysDismissible] is required, moves it right behind the first
     * [NavigationBarFeature], or to the front when there is none.
     */
    private fun moveSpecialFeature() {
        if (AlwaysDismissible in requiredFeatures) {
            requiredFeatures.remove(AlwaysDismissible)
            // indexOfFirst returns -1 when there is no NavigationBarFeature, giving 0 (the front).
            // [NavBar, X] gives index 1, so the list becomes [NavBar, AlwaysDismissible, X].
            val index = requiredFeatures.indexOfFirst { it is NavigationBarFeature } + 1
            requiredFeatures.add(index, AlwaysDismissible)
        }
    }

    /**
     * Mutates the builder's own list and hands that same list to NavOptions. Each call inserts
     * DefaultDismissible again, so build once per builder.
     */
    fun build(): NavOptions {
        moveSpecialFeature()
        // Runs after moveSpecialFeature so DefaultDismissible stays ahead even of an
        // AlwaysDismissible moved to the front.
        if (animationType == NavDestination.NONE) {
            requiredFeatures.add(0, DefaultDismissible)
        }

        return NavOptions(
            requiredFeatures = requiredFeatures,
            expelledFeatures = expelledFeatures,
            animationType = animationType,
            named = named,
            isTranslucent = translucent
        )
    }
}
