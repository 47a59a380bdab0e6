/*
 * Tells which event classes refresh a given presentation class, and with which configurations, by
 * looking them up in the nested map it is given.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import kotlin.reflect.KClass

class RefreshingEventsHolder(
    private val refreshingEventsMap: HashMap<KClass<*>, HashMap<KClass<*>, EventConfiguration<*>>>
) {

    fun getEventsFor(
        presentationClass: KClass<*>
    ): HashMap<KClass<*>, EventConfiguration<*>> {
        // A class with no entry gets a new empty map, so the result is never null.
        return refreshingEventsMap[presentationClass] as? HashMap<KClass<*>, EventConfiguration<*>>
            ?: hashMapOf()
    }
}
