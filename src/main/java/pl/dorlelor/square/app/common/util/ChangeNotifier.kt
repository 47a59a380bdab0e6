package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.CoroutineScope

fun interface ChangeNotifier {

    fun addOnChangeListener(onInit: (CoroutineScope) -> Unit)
}

/** The notifier under the name the chains import. */
typealias ScopeProvider = ChangeNotifier
