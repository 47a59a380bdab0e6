/*
 * Hierarchy listener that, whenever a child is added, measures its parent to exactly the stored
 * preview view's measured size. It then logs the result under CAM_FRAG and lays the parent out
 * from the origin. This sizes the parent and its new child at once rather than on a later layout
 * pass. Removals are ignored.
 */
package pl.sylano.cameraxfragmentsdk.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;

import pl.sylano.cameraxfragmentsdk.utils.Logger;

public final class PreviewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ViewGroup previewView;

    public PreviewHierarchyListener(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent != null) {
            // EXACTLY specs copy the preview's last measured size. If the preview has not been
            // measured yet, both specs carry 0.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.previewView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.previewView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            parent.measure(widthMeasureSpec, heightMeasureSpec);
        }
        String TAG = "CAM_FRAG";
        // With a null parent the message shows null for both sizes, and the measure and layout
        // steps are skipped.
        String message = "Parent mW: " + (parent != null ? Integer.valueOf(parent.getMeasuredWidth()) : null) + " mH: " + (parent != null ? Integer.valueOf(parent.getMeasuredHeight()) : null);
        Logger.INSTANCE.logInfo(TAG, message);
        if (parent != null) {
            // Must follow measure, because layout places the parent using the sizes that measure
            // just produced.
            parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
