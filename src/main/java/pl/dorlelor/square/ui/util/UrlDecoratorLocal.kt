/*
 * Composition local for the DocumentUrlResolver; reading it without a provider throws.
 */
package pl.dorlelor.square.ui.util

import androidx.compose.runtime.compositionLocalOf

val LocalUrlDecorator = compositionLocalOf<DocumentUrlResolver> {
    error("No url decorator found")
}
