package pl.dorlelor.square.app.common.presentation.refresher

import kotlin.reflect.KClass

class RefresherRegistry {

    private val registry = hashMapOf<KClass<*>, HashMap<KClass<*>, EventConfiguration<*>>>()

    /**
     * Hands out the internal map itself, not a copy, so later changes show through.
     */
    fun build(): HashMap<KClass<*>, HashMap<KClass<*>, EventConfiguration<*>>> = registry

    /**
     * Refreshes presentations of class [presentation] when an event of class [event] passes
     * [configuration].
     */
    fun <E : Any> register(presentation: KClass<*>, event: KClass<E>, configuration: EventConfiguration<E>) = apply {
        registry.getOrPut(presentation) { hashMapOf() }[event] = configuration
    }

    inner class ClassKey(
        private val clazz: KClass<*>
    )
}
