/*
 * Calls function on every composition but returns only the first result.
 */
package pl.dorlelor.square.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun <T> rememberComposed(function: @Composable () -> T): T {
    val value = function()
    return remember { value }
}
