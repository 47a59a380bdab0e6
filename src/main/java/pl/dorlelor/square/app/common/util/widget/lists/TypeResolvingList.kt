package pl.dorlelor.square.app.common.util.widget.lists

class TypeResolvingList(items: List<*>, private val typeResolver:(Any?) -> Any?, private val mapper:(Any?) -> Any?){

    /**
     * Items whose mapper returns null are dropped and their type is never resolved. The remaining
     * items keep their order.
     */
    val pairs: List<Pair<Any?, Any?>> =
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
}
