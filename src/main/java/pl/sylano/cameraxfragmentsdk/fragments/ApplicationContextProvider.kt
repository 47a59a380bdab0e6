/*
 * On each call, returns the main-thread executor of the fragment's application context.
 * requireContext throws if the fragment is not attached.
 */
package pl.sylano.cameraxfragmentsdk.fragments

class ApplicationContextProvider(private val fragment: CameraFragment) : () -> Any {
    override fun invoke(): Any {
        return androidx.core.content.ContextCompat.getMainExecutor(fragment.requireContext().applicationContext)
    }
}
