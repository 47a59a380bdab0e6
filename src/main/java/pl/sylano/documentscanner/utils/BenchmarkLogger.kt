/*
 * Buffers formatted benchmark entries in memory and prints them to logcat between divider lines on
 * dump. Both calls lock the object, and both do nothing while enabled is false.
 */
package pl.sylano.documentscanner.utils

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

internal object BenchmarkLogger {
    private var enabled = false
    private val counter: AtomicInteger = AtomicInteger(0)
    private val entries = mutableListOf<String>()

    @Synchronized
    fun record(message: String, value: String) {
        if (!enabled) return
        entries.add(
            " |$message: $value|"
        )
        counter.incrementAndGet()
    }

    @Synchronized
    fun dump() {
        if (!enabled) return
        val divider = "----------------------------"
        Log.i("BENCHMARK_TAG", divider)
        entries.forEach {
            Log.i("BENCHMARK_TAG", it)
        }
        Log.i("BENCHMARK_TAG", divider)
        // Clearing after logging means each dump shows only the entries recorded since the
        // previous one.
        entries.clear()
    }
}
