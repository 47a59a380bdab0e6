/*
 * Restores a user session by emitting the AppComponent on changeContext, then suspending until
 * finishChangeContext emits.
 */
package pl.dorlelor.square.app.profile

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.feature.user.UserSessionUseCase

class ProfileChangeFlow(
    val changeContext: MutableSharedFlow<AppComponent>,
    val finishChangeContext: MutableSharedFlow<AppComponent>
) : UserSessionUseCase {

    override suspend fun restoreSession(
        appComponent: AppComponent
    ) {
        changeContext.emit(appComponent)
        // Only the first finish value is awaited, and its content is ignored.
        finishChangeContext.first()
    }
}
