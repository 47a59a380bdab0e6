/*
 * Builds the activity-result handlers from AppState: three share the session's platformPay
 * listener and one wraps the payment request factory, and list order sets the dispatch priority.
 */
package pl.dorlelor.square.app.activityhandler

import android.content.Context
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.integration.SquareWalletGateway

object ActivityHandlerFactory {
    fun createHandlers(context: Context): List<ActivityResultHandler> {
        return listOf(
            PlatformPayTokenHandler(AppState.app.session.platformPay),
            GooglePayResultHandler(AppState.systemDependencies.payRequestFactory() as SquareWalletGateway),
            PlatformPayCancelHandler(AppState.app.session.platformPay),
            PlatformPayResultHandler(AppState.app.session.platformPay),
        )
    }
}
