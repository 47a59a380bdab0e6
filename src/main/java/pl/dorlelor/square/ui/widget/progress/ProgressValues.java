/*
 * Supplies fixed progress sizes and theme-driven progress colors and gradients from a singleton.
 * Each color getter reads one color from the progress colors that AppTheme2 returns. Each gradient
 * getter calls its matching color getter twice and combines the two results into a k1 through
 * k1.a.b. Every getter that takes an l starts with lVar.e and ends with lVar.O, and runs n.P and
 * n.O around its body only when n.D() is true, so these calls must stay paired in that order.
 */
package pl.dorlelor.square.ui.widget.progress;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.graphics.k1;
import androidx.compose.ui.graphics.u1;
import androidx.compose.ui.unit.h;

import kotlin.collections.s;

import pl.dorlelor.square.ui.AppTheme2;

final class ProgressValues {
    public static final ProgressValues instance = new ProgressValues();
    private static final float height;
    private static final float width;

    private ProgressValues() {
    }

    public final float getHeight() {
        return height;
    }

    public final float getWidth() {
        return width;
    }

    /**
     * Returns the background color from AppTheme2.getColors for this l, called with
     * AppTheme2.stable; getGradientBackground uses this color.
     */
    public final long getBackgroundGradientColor(l lVar, int i10) {
        lVar.e(812489616);
        if (n.D()) {
            n.P(812489616, i10, -1, "pl.dorlelor.square.ui.widget.progress.Values.<get-backgroundGradientColor> (app_progress.kt:36)");
        }
        long b10 = AppTheme2.instance.getColors(lVar, AppTheme2.stable).getProgress().getBackground();
        if (n.D()) {
            n.O();
        }
        lVar.O();
        return b10;
    }

    /**
     * Returns the debt color from the same AppTheme2 progress colors; getGradientDebt uses this
     * color.
     */
    public final long getDebtGradientColor(l lVar, int i10) {
        lVar.e(-1765787174);
        if (n.D()) {
            n.P(-1765787174, i10, -1, "pl.dorlelor.square.ui.widget.progress.Values.<get-debtGradientColor> (app_progress.kt:42)");
        }
        long f10 = AppTheme2.instance.getColors(lVar, AppTheme2.stable).getProgress().getDebt();
        if (n.D()) {
            n.O();
        }
        lVar.O();
        return f10;
    }

    /**
     * Returns the disabled color from the same AppTheme2 progress colors; getGradientDisabled uses
     * this color.
     */
    public final long getDisabledGradientColor(l lVar, int i10) {
        lVar.e(-1838076564);
        if (n.D()) {
            n.P(-1838076564, i10, -1, "pl.dorlelor.square.ui.widget.progress.Values.<get-disabledGradientColor> (app_progress.kt:48)");
        }
        long c10 = AppTheme2.instance.getColors(lVar, AppTheme2.stable).getProgress().getDisabled();
        if (n.D()) {
            n.O();
        }
        lVar.O();
        return c10;
    }

    public final k1 getGradientBackground(l lVar, int i10) {
        lVar.e(-642598907);
        if (n.D()) {
            n.P(-642598907, i10, -1, "pl.dorlelor.square.ui.widget.progress.Values.<get-gradientBackground> (app_progress.kt:54)");
        }
        k1.a aVar = k1.b;
        u1[] u1VarArr = new u1[2];
        // Only bits 1 to 3 of i10 are forwarded to the inner color calls. For example, i10 = 23
        // (binary 10111) masked with 14 (binary 01110) gives 6 (binary 00110), and each inner call
        // receives 6.
        int i11 = i10 & 14;
        u1VarArr[0] = u1.l(getBackgroundGradientColor(lVar, i11));
        // Both array entries come from the same getter, so the two colors passed to k1.a.b are
        // equal.
        u1VarArr[1] = u1.l(getBackgroundGradientColor(lVar, i11));
        // All three gradient getters pass 0.0f, Float.POSITIVE_INFINITY, 0, 8 and null in the same
        // way, so they differ only in which color getter supplies the array.
        k1 b10 = k1.a.b(aVar, s.m(u1VarArr), 0.0f, Float.POSITIVE_INFINITY, 0, 8, null);
        if (n.D()) {
            n.O();
        }
        lVar.O();
        return b10;
    }

    public final k1 getGradientDebt(l lVar, int i10) {
        lVar.e(-1097751387);
        if (n.D()) {
            n.P(-1097751387, i10, -1, "pl.dorlelor.square.ui.widget.progress.Values.<get-gradientDebt> (app_progress.kt:62)");
        }
        k1.a aVar = k1.b;
        u1[] u1VarArr = new u1[2];
        // The mask works as in getGradientBackground: only bits 1 to 3 of i10 reach
        // getDebtGradientColor.
        int i11 = i10 & 14;
        u1VarArr[0] = u1.l(getDebtGradientColor(lVar, i11));
        u1VarArr[1] = u1.l(getDebtGradientColor(lVar, i11));
        k1 b10 = k1.a.b(aVar, s.m(u1VarArr), 0.0f, Float.POSITIVE_INFINITY, 0, 8, null);
        if (n.D()) {
            n.O();
        }
        lVar.O();
        return b10;
    }

    public final k1 getGradientDisabled(l lVar, int i10) {
        lVar.e(-1064621947);
        if (n.D()) {
            n.P(-1064621947, i10, -1, "pl.dorlelor.square.ui.widget.progress.Values.<get-gradientDisabled> (app_progress.kt:70)");
        }
        k1.a aVar = k1.b;
        u1[] u1VarArr = new u1[2];
        // The mask works as in getGradientBackground: only bits 1 to 3 of i10 reach
        // getDisabledGradientColor.
        int i11 = i10 & 14;
        u1VarArr[0] = u1.l(getDisabledGradientColor(lVar, i11));
        u1VarArr[1] = u1.l(getDisabledGradientColor(lVar, i11));
        k1 b10 = k1.a.b(aVar, s.m(u1VarArr), 0.0f, Float.POSITIVE_INFINITY, 0, 8, null);
        if (n.D()) {
            n.O();
        }
        lVar.O();
        return b10;
    }

    static {
        // The static block sets height from argument 15 and width from argument 144 once when the
        // class loads; callers read them through getHeight and getWidth.
        height = h.n(15);
        width = h.n(144);
    }
}
