/*
 * Holds the layout resource id that CameraFragmentBinding.inflate inflates.
 */
package pl.sylano.cameraxfragmentsdk;

public abstract class CameraLayoutIds {

    public static final int FRAGMENT_LAYOUT;

    static {
        FRAGMENT_LAYOUT = 2131558433;
    }
}
