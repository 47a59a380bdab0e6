/*
 * Dismissible feature holding the app session, with getters that read both contexts from AppState
 * on each access.
 */
package pl.dorlelor.square.app.nav.feature

import android.content.Context
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.session.AppSession
import pl.dorlelor.square.ui.nav.Dismissible

data class AppFeature(val appSession: AppSession) : Dismissible {

    /**
     * requireNotNull throws IllegalArgumentException while no activity is current.
     */
    val currentActivity: Context
        get() = requireNotNull(AppState.systemDependencies.activityProvider.currentActivity)

    val applicationContext: Context
        get() = requireNotNull(AppState.systemDependencies.applicationContext)

}
