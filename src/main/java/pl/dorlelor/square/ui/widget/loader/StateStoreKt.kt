package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import java.util.UUID

/**
 * Saver that keeps the value in the provider's map and only saves a random key to the saved state.
 */
@Composable
fun <T : Any> LoaderProvider.rememberSaver(vararg input: Any?): Saver<T, String> {
    // A new random key is made whenever the inputs change, so each set of inputs gets its own
    // stored value.
    val key = rememberSaveable(
        *input,
        key = input.hashCode().toString()
    ) { UUID.randomUUID().toString() }
    return Saver(
        save = {
            values[key] = it
            key
        },
        restore = {
            @Suppress("UNCHECKED_CAST")
            values[it] as T?
        }
    )
}
