package pl.dorlelor.square.app.common.util.widget.lists

class TypeResolvingList<T, K : Any, V>(items: List<T>, private val typeResolver:(T) -> K, private val mapper:(T) -> V?){

    /**
     * Items whose mapper returns null are dropped and their type is never resolved. The remaining
     * items keep their order.
     */
    val pairs: List<Pair<K, V>> =
            items.mapNotNull { item ->
                mapper.invoke(item)?.let { value -> typeResolver.invoke(item) to value }
            }
    /**
     * Built once, on first access, from the pairs that were already computed at construction.
     */
    private val resolvedValues by lazy{ pairs.map { it.second } }

    val values get() = resolvedValues

    /**
     * Returns the value of the first pair, in item order, whose type equals any argument, or null
     * when none does.
     */
    fun findValue(vararg types: Any) = pairs.firstOrNull { it.first in types }?.second

    /** [findValue] for one type, as the consents list reads its four items. */
    fun find(type: Any) = findValue(type)

    /** [values] as the consents list reads them. */
    fun items() = values

    /** The (type, value) pairs in item order, as the security section walks them. */
    val entries get() = pairs

    /** The list under the argument names the profile settings mapper passes: the items as list, the type as typeSupplier. */
    companion object {
        operator fun <T, K : Any, V> invoke(list: List<T>, typeSupplier: (T) -> K, mapper: (T) -> V?) =
            TypeResolvingList(items = list, typeResolver = typeSupplier, mapper = mapper)
    }
}

/** The list under the security section's argument names (an extension, as the companion already has this signature). */
operator fun <T, K : Any, V> TypeResolvingList.Companion.invoke(source: List<T>, typeSelector: (T) -> K, toItem: (T) -> V?) =
    TypeResolvingList(items = source, typeResolver = typeSelector, mapper = toItem)
