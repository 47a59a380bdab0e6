package pl.dorlelor.square.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.widget.RichText

/**
 * The holder's value as a [MutableState]: reads follow the holder's flow, writes go to the holder
 * (only a mutable holder takes them).
 */
@Composable
fun <T> StateHolder<T>.collectMutableState(): MutableState<T> {
    val state = collectAsState()
    val holder = this
    return remember(holder, state) {
        object : MutableState<T> {
            override var value: T
                get() = state.value
                set(value) = holder.writeCurrent(value)

            override fun component1(): T = value

            override fun component2(): (T) -> Unit = { value = it }
        }
    }
}

/**
 * The same as [collectAsState], under the name the inputs use.
 */
@Composable
fun <T> StateHolder<T>.observeState(): State<T> = collectAsState()

/**
 * A plain mutable cell that is not observed by composition.
 */
class MutableRef<T>(private var value: T) {
    fun get(): T = value

    fun set(value: T) {
        this.value = value
    }
}

/**
 * Inserts [insert] into [text] at [cursor] (kept within the text).
 */
fun insertText(text: String, insert: String, cursor: Int): String {
    val position = cursor.coerceIn(0, text.length)
    return text.substring(0, position) + insert + text.substring(position)
}

fun RichText.toSegments(): List<RichText.Segment> = segmentList()

fun segmentList(text: RichText): List<RichText.Segment> = text.segmentList()
