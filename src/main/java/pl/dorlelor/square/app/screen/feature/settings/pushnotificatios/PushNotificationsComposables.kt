/*
 * Collects the push notification settings lambdas as shared references; the full-column skeleton
 * stacks the three section-card lambdas, and the first card embeds the shimmer lambda.
 */
package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

internal object PushNotificationsComposables {
    val renderLambda = PushNotificationsRenderLambda

    val contentLambda = PushNotificationsContentLambda

    val shimmerLambda = PushNotificationsShimmerLambda

    val sectionCardLambda = PushNotificationsSectionCardLambda

    val sectionCardFourRowsLambda = PushNotificationsSectionCardFourRowsLambda

    val sectionCardThreeRowsLambda = PushNotificationsSectionCardThreeRowsLambda

    val fullColumnSkeletonLambda = PushNotificationsFullColumnSkeletonLambda
}
