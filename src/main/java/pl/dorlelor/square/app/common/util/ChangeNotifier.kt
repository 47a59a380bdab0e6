package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.CoroutineScope

fun interface ChangeNotifier {

    fun addOnChangeListener(onInit: (CoroutineScope) -> Unit)
}
