/*
 * Holds three composable lambdas, each of which emits nothing when invoked.
 */
package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.runtime.Composable

object ComposableSingletonsDay {
    val `lambda-1`: @Composable () -> Unit = {}

    val `lambda-2`: @Composable () -> Unit = {}

    val `lambda-3`: @Composable () -> Unit = {}
}
