package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Content blocks for the push notification settings screen. Each is created once, so the same
 * instance is passed on every composition. Each key equals the one its block passes to
 * traceEventStart.
 */
internal object PushNotificationsComposables {
    val renderLambda: ComposableLambda = composableLambdaInstance(-1204637004, false, PushNotificationsRenderLambda)
    val contentLambda: ComposableLambda = composableLambdaInstance(-1714452340, false, PushNotificationsContentLambda)
    val shimmerLambda: ComposableLambda = composableLambdaInstance(-786338204, false, PushNotificationsShimmerLambda)
    /**
     * Draws one shimmer row through shimmerLambda.
     */
    val sectionCardLambda: ComposableLambda = composableLambdaInstance(2040174736, false, PushNotificationsSectionCardLambda)
    val sectionCardFourRowsLambda: ComposableLambda = composableLambdaInstance(-1802452985, false, PushNotificationsSectionCardFourRowsLambda)
    val sectionCardThreeRowsLambda: ComposableLambda = composableLambdaInstance(-1679549048, false, PushNotificationsSectionCardThreeRowsLambda)
    /**
     * Root of the loading skeleton. It stacks the three section card blocks above.
     */
    val fullColumnSkeletonLambda: ComposableLambda = composableLambdaInstance(1089833142, false, PushNotificationsFullColumnSkeletonLambda)
}
