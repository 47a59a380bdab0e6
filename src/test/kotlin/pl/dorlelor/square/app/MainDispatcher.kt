package pl.dorlelor.square.app

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain

/**
 * Dispatchers.setMain and resetMain for the tests that run on a main dispatcher of their own. The test library refuses
 * the change ("Dispatchers.Main is used concurrently with setting it") while another thread reads Dispatchers.Main: a
 * coroutine that an earlier test left running, such as the language an AppScope saves as it starts, resuming on Main
 * once the storage has written it. The change is made again once that read is over.
 */
fun setMainWhenFree(dispatcher: CoroutineDispatcher) = whenMainFree { Dispatchers.setMain(dispatcher) }

fun resetMainWhenFree() = whenMainFree { Dispatchers.resetMain() }

private fun whenMainFree(change: () -> Unit) {
    repeat(100) {
        try { return change() } catch (refused: IllegalStateException) { if ("concurrently" !in refused.message.orEmpty()) throw refused }
        Thread.sleep(10)
    }
    change()
}
