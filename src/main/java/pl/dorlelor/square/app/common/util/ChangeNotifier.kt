package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.CoroutineScope

fun interface ChangeNotifier {

    fun addOnChangeListener(onInit: (CoroutineScope) -> Unit)

    /** The listener registration under the name the chains call. */
    infix fun attach(onInit: (CoroutineScope) -> Unit) = addOnChangeListener(onInit)

    /** The same registration under the name the history chains call: each new scope gets the listener again. */
    fun addOnRecreateListener(onInit: (CoroutineScope) -> Unit) = addOnChangeListener(onInit)
}

/** The notifier under the name the chains import. */
typealias ScopeProvider = ChangeNotifier
