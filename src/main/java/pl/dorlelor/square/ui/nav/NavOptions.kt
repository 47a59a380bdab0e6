/*
 * Holds the settings one navigation call carries: required features, expelled feature classes, a
 * route name, an animation and translucency. The companion's factories go through
 * NavOptionsBuilder, so its build reordering applies to them too.
 */
package pl.dorlelor.square.ui.nav

import kotlin.reflect.KClass

data class NavOptions(
    val requiredFeatures: List<Dismissible> = emptyList(),
    val expelledFeatures: List<KClass<*>> = emptyList(),
    val named: String? = null,
    val animationType: NavDestination? = null,
    val isTranslucent: Boolean = false,
) {
    companion object {
        private val EMPTY: NavOptions = NavOptions()

        /**
         * The new screen starts with a copy of the stack's current feature set as its required
         * features.
         */
        fun fromStack(stack: RenderStack): NavOptions {
            return NavOptions {
                setFeaturesFromStack(stack)
            }
        }

        fun of(vararg requiredFeatures: Dismissible): NavOptions {
            return NavOptions {
                addRequiredFeatures(*requiredFeatures)
            }
        }
    }
}
