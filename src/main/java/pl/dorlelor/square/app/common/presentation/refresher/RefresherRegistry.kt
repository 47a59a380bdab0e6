package pl.dorlelor.square.app.common.presentation.refresher

import kotlin.reflect.KClass

class RefresherRegistry {

    private val registry = hashMapOf<KClass<*>, HashMap<KClass<*>, EventConfiguration<*>>>()

    /**
     * Hands out the internal map itself, not a copy, so later changes show through.
     */
    fun build(): HashMap<KClass<*>, HashMap<KClass<*>, EventConfiguration<*>>> = registry

    inner class ClassKey(
        private val clazz: KClass<*>
    )
}
