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
    public void onOrientationChanged(int val) {
        // -1 means the orientation is unknown and is ignored. Degrees map to quarter turns: 315–45
        // gives 0, 45–135 gives 3, 135–225 gives 2 and 225–315 gives 1.
        if (val != -1) {
            int orientation;
            if (45 > val || val >= 135) {
                if (135 <= val && val < 225) {
                    orientation = 2;
                } else if (225 <= val && val < 315) {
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
