package pl.dorlelor.square.app

import pl.dorlelor.square.app.common.session.AppSession
import pl.dorlelor.square.app.common.session.AppComponent as UserSession
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.di.AppDependencyContainer

class AppComponent(
    private val configuration: AppConfiguration2,
    val systemDependencies: SystemDependencies,
) {

    val session: AppSession by lazy {
        // demoSession is built on first call of the provider. The cast succeeds because demoSession is
        // always an AppDependencyContainer.
        AppDependencyContainer(configuration, systemDependencies) { demoSession as AppDependencyContainer }
    }

    // Second session built from a modified copy of the configuration
    val demoSession: AppSession by lazy {
        // The provider returns null here, so this session links to no further session.
        AppDependencyContainer(
            configuration.copy(
                communication = configuration.communication.copy(
                    isDebug = true,
                ),
                isDemo = true,
                demoCreationTimestamp = DateTimeUtils.currentEpochDay().toString(),
            ),
            systemDependencies,
        ) { null }
    }

    /**
     * Throws ClassCastException when the token is not a UserSession.
     */
    fun asSession(userToken: AppScope): UserSession = userToken as UserSession
}
