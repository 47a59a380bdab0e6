/*
 * Holds one fixed icon size of 35 dp, made with DpKt.getDp at class load and shared through one
 * instance.
 */
package pl.dorlelor.square.app.screen.proposals.deposits.ui;

import androidx.compose.ui.unit.DpKt;

final class DepositsDimens {

    public static final DepositsDimens INSTANCE = new DepositsDimens();

    private static final float iconSize = DpKt.getDp(35);

    private DepositsDimens() {
    }

    public float getIconSize() {
        return iconSize;
    }
}
