package pl.dorlelor.square.app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's coroutine contexts: work runs on [context], results reach the UI on [dispatcher].
 */
object AppCoroutines {
    val backgroundDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    val current: CoroutineContext get() = backgroundDispatcher

    fun context(): CoroutineContext = backgroundDispatcher

    fun dispatcher(): CoroutineDispatcher = Dispatchers.Main
}

fun backgroundDispatcher(): CoroutineDispatcher = AppCoroutines.backgroundDispatcher
