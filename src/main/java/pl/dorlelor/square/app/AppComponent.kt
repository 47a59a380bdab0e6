package pl.dorlelor.square.app

import pl.dorlelor.square.app.common.session.AppSession
import pl.dorlelor.square.app.common.session.UserSession
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.di.AppSessionImpl

class AppComponent(
    private val configuration: AppConfiguration2,
    private val systemDependencies: SystemDependencies,
) {

    val session: AppSession by lazy {
        // session2 is built on first call of the provider. The cast succeeds because session2 is
        // always an AppSessionImpl.
        AppSessionImpl(configuration, systemDependencies) { session2 as AppSessionImpl }
    }

    // Second session built from a modified copy of the configuration
    val session2: AppSession by lazy {
        // The provider returns null here, so this session links to no further session.
        AppSessionImpl(
            configuration.copy(
                demo = configuration.demo.copy(
                    isDebug = true,
                ),
                isDemoSession = true,
                timestamp = DateTimeUtils.currentEpochDay().toString(),
            ),
            systemDependencies,
        ) { null }
    }

    /**
     * Throws ClassCastException when the token is not a UserSession.
     */
    fun asSession(userToken: UserToken): UserSession = userToken as UserSession
}
