/*
 * Builds a new OrientationListener from the fragment and its context on each invoke. It throws if
 * the fragment is detached.
 */
package pl.sylano.cameraxfragmentsdk.fragments

class CameraFactory(private val fragment: CameraFragment) : () -> OrientationListener {
    override fun invoke(): OrientationListener {
        return OrientationListener(fragment, fragment.requireContext())
    }

}
