/*
 * Holds two shared composable lambdas: a placeholder row of two fixed-width boxes, and a loading
 * header with two shimmer bars.
 */
package pl.dorlelor.square.ui.widget.list.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableSingletons {
    val rowContent: @Composable RowScope.() -> Unit = ComposableSingletonsLambda1.content

    val headerLoading: @Composable BoxScope.() -> Unit = ComposableSingletonsLambda2.content
}
