/*
 * Provides the EchoNotifier to composables; reading it with no provider above throws an error.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val echoController: ProvidableCompositionLocal<EchoNotifier> =
    compositionLocalOf {
        error("No echo controller found")
    }
