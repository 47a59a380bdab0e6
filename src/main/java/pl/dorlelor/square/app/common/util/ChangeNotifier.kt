package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KFunction1

fun interface ChangeNotifier {

    fun addOnChangeListener(onInit: (CoroutineScope) -> Unit)

    /** The listener registration under the name the chains call: the lambda gets the scope as `it` and as `this`. */
    infix fun attach(onInit: CoroutineScope.(CoroutineScope) -> Unit) = addOnChangeListener { onInit(it, it) }

    /** The same registration for a listener function handed by reference (`attach(::attach)`). */
    infix fun attach(onInit: KFunction1<CoroutineScope, *>) = addOnChangeListener { onInit(it) }

    /** The same registration under the name the history chains call: each new scope gets the listener again. */
    fun addOnRecreateListener(onInit: (CoroutineScope) -> Unit) = addOnChangeListener(onInit)
}

/** The notifier under the name the chains import. */
typealias ScopeProvider = ChangeNotifier

/** The notifier under the name the contacts state holder imports (a lifecycle's scope provider). */
typealias LifecycleCoroutineScopeProvider = ChangeNotifier
