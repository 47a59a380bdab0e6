package pl.dorlelor.square.ui.screen.benefitsprogram

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key given to composableLambdaInstance is also the key its lambda passes to traceEventStart,
 * so keep each pair equal when editing either one.
 */
object BenefitsProgramComposables {
    val sectionLoadingContent =
        composableLambdaInstance(-125028303, false, LoadingSectionLambda)

    val listLoadingContent =
        composableLambdaInstance(-1040619480, false, LoadingListLambda)

    val skeletonContent =
        composableLambdaInstance(408206679, false, SkeletonContentLambda)
}
