package pl.dorlelor.square.ui.util

import androidx.compose.runtime.Composable

/**
 * Reads a value that needs composition, such as theme colours, where a plain lambda is expected.
 */
@Composable
fun <T> composableValue(block: @Composable () -> T): T = block()
