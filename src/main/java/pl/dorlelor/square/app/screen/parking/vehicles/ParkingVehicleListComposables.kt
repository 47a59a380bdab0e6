package pl.dorlelor.square.app.screen.parking.vehicles

/**
 * Shared composable lambdas used by the parking vehicle list screen.
 */
@Suppress("ktlint:standard:function-naming")
object ParkingVehicleListComposables {
    /**
     * lambda2 is the body of the card in lambda3, and lambda3 is the content of lambda4, so these
     * entries nest.
     */
    val lambda1 =
        Lambda1Composable

    val lambda2 =
        SkeletonPlaceholderComposable

    val lambda3 =
        ScreenComponentComposable

    val lambda4 =
        FullColumnSkeletonComposable
}
