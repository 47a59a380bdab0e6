/*
 * Sets the hosting Activity window to full brightness or back to the system's own level by editing
 * its layout attributes.
 */
package pl.dorlelor.square.app

import android.app.Activity
import android.content.Context
import android.view.WindowManager.LayoutParams

class WindowBrightness(val context: Context) {

    /**
     * Read once; the context must be an Activity.
     */
    private val layoutParams by lazy { readLayoutParams(context) }

    private fun readLayoutParams(context: Context): LayoutParams? {
        return (context as Activity).window.attributes
    }

    private fun applyLayoutParams(block: LayoutParams.() -> Unit) {
        val window = (context as Activity).window
        layoutParams?.apply(block).also { window.attributes = it }
    }

    fun setMaxBrightness() {
        applyLayoutParams { screenBrightness = 1f }
    }

    fun resetBrightness() {
        // -1 clears the override, so the user's brightness setting applies again.
        applyLayoutParams { screenBrightness = -1f }
    }
}
