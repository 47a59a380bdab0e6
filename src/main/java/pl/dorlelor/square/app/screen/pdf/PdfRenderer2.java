/*
 * Abstracts PDF rendering: a document reports its page count and opens pages by index. Each page
 * reports its size, draws into a bitmap with a clip rect, a transform matrix and a mode, and is
 * closed on its own.
 */
package pl.dorlelor.square.app.screen.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface PdfRenderer2 {

    int getPageCount();

    PdfPage openPage(int index);

    void close();

    public interface PdfPage {

        int getWidth();

        int getHeight();

        void render(Bitmap bitmap, Rect destClip, Matrix transform, RenderMode mode);

        void close();

        public enum RenderMode {
            /**
             * Each mode carries an integer read through getValue, 1 for DISPLAY and 2 for PRINT.
             */
            DISPLAY(1),
            PRINT(2);

            private static final EnumEntries entries;
            private final int value;

            private RenderMode(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }

            static {
                RenderMode[] modes = values();
                entries = EnumEntriesKt.enumEntries(modes);
            }
        }
    }
}
