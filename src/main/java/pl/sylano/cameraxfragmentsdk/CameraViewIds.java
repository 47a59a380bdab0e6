/*
 * Holds the view id that CameraFragmentBinding.bind looks up for the preview.
 */
package pl.sylano.cameraxfragmentsdk;

public abstract class CameraViewIds {
    public static final int PREVIEW_VIEW_ID;

    static {
        PREVIEW_VIEW_ID = 2131361903;
    }
}
