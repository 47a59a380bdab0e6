/*
 * Composition local for the ErrorMapper; reading it without a provider throws
 * IllegalStateException.
 */
package pl.dorlelor.square.ui.util.error

import androidx.compose.runtime.compositionLocalOf

val LocalErrorMapper = compositionLocalOf<ErrorMapper> {
    throw IllegalStateException("No error model")
}
