/*
 * Singleton exposing the login item's fixed width, h.n(206), the same input the login card width
 * uses.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut.login;

import androidx.compose.ui.unit.h;

final class ShortcutLoginItemSizes {
    public static final ShortcutLoginItemSizes INSTANCE = new ShortcutLoginItemSizes();

    private static final float loginItemWidth = h.n(206);

    public final float getLoginItemWidth() {
        return loginItemWidth;
    }

    private ShortcutLoginItemSizes() {
    }
}
