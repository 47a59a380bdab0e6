/*
 * Holds the four BLIK skeleton lambdas as object properties, each created once, so SectionCard and
 * fullColumnSkeleton get the same reference on every call.
 */
package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Each entry is a single shared lambda instance.
 */
object BlikSkeletonComposables {
    val sectionSkeleton: @Composable ColumnScope.() -> Unit = { BlikSectionSkeletonLambda() }

    val listSkeleton: @Composable ColumnScope.() -> Unit = { BlikListSkeletonLambda() }

    val plainListSkeleton: @Composable ColumnScope.() -> Unit = { BlikPlainListSkeletonLambda() }

    val cardSkeleton: @Composable ColumnScope.() -> Unit = { BlikCardSkeletonLambda() }
}
