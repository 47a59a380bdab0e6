/*
 * Holds nine composable lambdas, built once when the object is first used and then shared by every
 * caller. The init block wraps each stateless block object with composableLambdaInstance under a
 * fixed key. Lambdas 2 to 7 take a RenderContext and a screen model and draw the matching screen.
 * Lambda9 draws a card whose content is lambda8's loading placeholders.
 */
package pl.dorlelor.square.app.screen.parking

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.HistoryScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListScreen
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.ui.nav.RenderContext

object ParkingScreenComposables {
    /**
     * Takes only the composer and its flags and draws ScreenLoading.
     */
    val lambda1: Function2<Composer, Int, Any?>

    /**
     * Each of the six screen lambdas takes the render context first and the model second, matching
     * the two flag slots its block reads.
     */
    val lambda2: Function4<RenderContext, VasSettingsView, Composer, Int, Any?>

    val lambda3: Function4<RenderContext, HistoryScreen, Composer, Int, Any?>

    val lambda4: Function4<RenderContext, VehicleListScreen, Composer, Int, Any?>

    val lambda5: Function4<RenderContext, VehicleDetailsScreen2, Composer, Int, Any?>

    val lambda6: Function4<RenderContext, StartAndStopScreen2, Composer, Int, Any?>

    val lambda7: Function4<RenderContext, ParkingDetailsScreen, Composer, Int, Any?>

    val lambda8: Function2<Composer, Int, Any?>

    /**
     * Runs in a BoxScope and reads lambda8 from this object when invoked, not when built.
     */
    val lambda9: Function3<BoxScope, Composer, Int, Any?>

    /**
     * Each key equals the key its block passes to traceEventStart, so change both together; false
     * leaves the instance untracked, and none of the blocks captures state.
     */
    init {
        val loadingBlock = ParkingScreenLambda1
        lambda1 = composableLambdaInstance(-1931922071, false, loadingBlock)
        val vasSettingsBlock = ParkingScreenLambda2
        lambda2 = composableLambdaInstance(-1065053741, false, vasSettingsBlock)
        val historyBlock = ParkingScreenLambda3
        lambda3 = composableLambdaInstance(-1530769095, false, historyBlock)
        val vehicleListBlock = ParkingScreenLambda4
        lambda4 = composableLambdaInstance(-1469822172, false, vehicleListBlock)
        val vehicleDetailsBlock = ParkingScreenLambda5
        lambda5 = composableLambdaInstance(1937990473, false, vehicleDetailsBlock)
        val startAndStopBlock = ParkingScreenLambda6
        lambda6 = composableLambdaInstance(-191663639, false, startAndStopBlock)
        val parkingDetailsBlock = ParkingScreenLambda7
        lambda7 = composableLambdaInstance(-629886301, false, parkingDetailsBlock)
        val loadingContentBlock = ParkingScreenLambda8
        lambda8 = composableLambdaInstance(1122768046, false, loadingContentBlock)
        val screenComponentBlock = ParkingScreenLambda9
        lambda9 = composableLambdaInstance(-1946350293, false, screenComponentBlock)
    }
}
