/*
 * Default event stream of TextEdit values: it has no replay, and its one buffer slot means a new
 * emission drops the oldest instead of suspending.
 */
package pl.dorlelor.square.ui.view.keyboard

import androidx.compose.runtime.compositionLocalOf
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal val LocalKeyboardEvents = compositionLocalOf {
    MutableSharedFlow<TextEdit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}
