package pl.dorlelor.square.app.feature.user

import pl.dorlelor.square.app.common.session.AppComponent

interface UserSessionUseCase {

    /**
     * This is a suspend call, and the caller passes the AppComponent in.
     */
    suspend fun restoreSession(appComponent: AppComponent)
}

