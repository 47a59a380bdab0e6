/*
 * Exposes one integer constant, layoutRes, assigned in a static block.
 */
package pl.dorlelor.square.ui.map;

public abstract class MapLayoutIds {

    public static final int layoutRes;

    static {
        layoutRes = 2131558434;
    }

}
