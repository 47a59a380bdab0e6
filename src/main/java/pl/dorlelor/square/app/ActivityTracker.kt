/*
 * Tracks the most recently resumed AppCompatActivity through lifecycle callbacks registered on the
 * Application, and marks every created activity's window secure. currentActivity stays null until
 * registerCallbacks has run and an AppCompatActivity resumes, and it is cleared when that same
 * activity is destroyed.
 */
package pl.dorlelor.square.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

class ActivityTracker {
    /**
     * This is the last resumed AppCompatActivity. Pausing or stopping leaves it set, so it can
     * point at an activity that is no longer in front.
     */
    var currentActivity: AppCompatActivity? = null
        private set

    fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Blocks screenshots and screen recording of every activity.
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The comparison means destroying an older activity does not clear a newer one
                // that resumed after it.
                if (currentActivity == activity) currentActivity = null
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is AppCompatActivity) {
                    currentActivity = activity
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }
}
