/*
 * View binding for the camera fragment layout. inflate creates the view tree from
 * CameraLayoutIds.FRAGMENT_LAYOUT and hands it to bind. bind finds the preview child and wraps it
 * with the root.
 */
package pl.sylano.cameraxfragmentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import pl.sylano.cameraxfragmentsdk.CameraLayoutIds;
import pl.sylano.cameraxfragmentsdk.CameraViewIds;

public final class CameraFragmentBinding {
    public final PreviewView cameraPreview;
    public final ConstraintLayout rootView;

    public CameraFragmentBinding(ConstraintLayout rootView, PreviewView cameraPreview) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
    }

    /**
     * The root must be a ConstraintLayout, or the cast fails. A missing preview child raises a
     * NullPointerException naming the id's resource.
     */
    public static CameraFragmentBinding bind(View view) {
        int id = CameraViewIds.PREVIEW_VIEW_ID;
        PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(view, id);
        if (cameraPreview != null) {
            return new CameraFragmentBinding((ConstraintLayout) view, cameraPreview);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CameraFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and attached by hand afterwards, so bind always
        // receives the layout root. When attachToParent is true, parent must be non-null.
        View view = inflater.inflate(CameraLayoutIds.FRAGMENT_LAYOUT, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
