/*
 * Holds the login screen's 40 dp logo size as a constant.
 */
package pl.dorlelor.square.ui.screen.login

import androidx.compose.ui.unit.dp

internal object LoginDimens {
    val logoSize = 40.dp
}
