/*
 * Turns raw device angles into one of four buckets and passes each bucket to
 * CameraFragment.setZoomLevel for the fragment given at construction.
 */
package pl.sylano.cameraxfragmentsdk.fragments;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationListener extends OrientationEventListener {
    public final CameraFragment fragment;

    public OrientationListener(CameraFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Readings of ORIENTATION_UNKNOWN are dropped, so setZoomLevel is called only for real
        // angles.
        if (degrees != ORIENTATION_UNKNOWN) {
            int orientation;
            // The buckets are [45,135) to 3, [135,225) to 2, [225,315) to 1, and anything else to
            // 0. For example, 200 degrees gives 2, and 330 gives 0.
            if (45 > degrees || degrees >= 135) {
                if (135 <= degrees && degrees < 225) {
                    orientation = 2;
                } else if (225 <= degrees && degrees < 315) {
                    orientation = 1;
                } else {
                    orientation = 0;
                }
            } else {
                orientation = 3;
            }
            CameraFragment.setZoomLevel(this.fragment, orientation);
        }
    }
}
