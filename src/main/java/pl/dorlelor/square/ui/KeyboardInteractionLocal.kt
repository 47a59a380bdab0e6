package pl.dorlelor.square.ui

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Compose local holding on screen instance of KeyboardInteraction handler
 *
 */
val LocalKeyboardInteraction = staticCompositionLocalOf { KeyboardInteraction {} }
