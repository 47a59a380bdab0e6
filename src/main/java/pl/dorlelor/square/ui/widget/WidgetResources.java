/*
 * Keeps one int constant, assigned once in the static block when the class is initialized.
 */
package pl.dorlelor.square.ui.widget;

public abstract class WidgetResources {
    // Drawable resource id.
    public static final int iconResId;

    static {
        iconResId = 2131230999;
    }
}
