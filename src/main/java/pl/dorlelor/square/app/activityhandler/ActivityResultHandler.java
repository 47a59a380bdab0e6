package pl.dorlelor.square.app.activityhandler;

import android.content.Intent;

/**
 * Contract for objects that can handle activity results.
 */
public interface ActivityResultHandler {
    /**
     * Handles the activity result.
     * @param requestCode The request code.
     * @param resultCode The result code.
     * @param data The intent data.
     * @return True if the result was handled, false otherwise.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
