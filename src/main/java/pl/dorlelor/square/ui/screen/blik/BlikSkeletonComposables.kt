package pl.dorlelor.square.ui.screen.blik

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key here matches the key its lambda passes to traceEventStart. Each entry is a single
 * shared lambda instance.
 */
object BlikSkeletonComposables {
    val sectionSkeleton =
        composableLambdaInstance(-831802874, false, BlikSectionSkeletonLambda)

    val listSkeleton =
        composableLambdaInstance(872605856, false, BlikListSkeletonLambda)

    val plainListSkeleton =
        composableLambdaInstance(1642043278, false, BlikPlainListSkeletonLambda)

    val cardSkeleton =
        composableLambdaInstance(740511473, false, BlikCardSkeletonLambda)
}
