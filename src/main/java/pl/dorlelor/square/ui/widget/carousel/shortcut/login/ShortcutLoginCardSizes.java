/*
 * Singleton with a fixed width, height and image height for the shortcut login card, built by h.n
 * from 206, 147 and 100; the width matches the ShortcutLoginItemSizes item width but is stored
 * separately.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut.login;

import androidx.compose.ui.unit.h;

final class ShortcutLoginCardSizes {
    public static final ShortcutLoginCardSizes INSTANCE = new ShortcutLoginCardSizes();

    private static final float loginCardWidth = h.n(206);

    private static final float loginCardHeight = h.n(147);

    private static final float loginCardImageHeight = h.n(100);

    public final float getLoginCardWidth() {
        return loginCardWidth;
    }

    public final float getLoginCardHeight() {
        return loginCardHeight;
    }

    public final float getLoginCardImageHeight() {
        return loginCardImageHeight;
    }

    private ShortcutLoginCardSizes() {
    }
}
