package pl.dorlelor.square.app.permissions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class SystemSettingsPermissionsListener {

    // Runs the given action each time the observed lifecycle resumes
    fun createObserver(onResumeAction: () -> Unit): DefaultLifecycleObserver =
        object : DefaultLifecycleObserver {

            // Fires on every resume, not only the first, so the action must tolerate running
            // repeatedly.
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                onResumeAction()
            }
        }
}
