/*
 * Holds the benefits-program loading lambdas as object properties, each built once when the object
 * initializes, so SkeletonContentLambda hands SectionCard the same reference on every call.
 */
package pl.dorlelor.square.ui.screen.benefitsprogram

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * One shared instance per loading lambda.
 */
object BenefitsProgramComposables {
    val sectionLoadingContent: @Composable ColumnScope.() -> Unit = { LoadingSectionLambda() }
    val listLoadingContent: @Composable ColumnScope.() -> Unit = { LoadingListLambda() }
    val skeletonContent: @Composable ColumnScope.() -> Unit = { SkeletonContentLambda() }
}
