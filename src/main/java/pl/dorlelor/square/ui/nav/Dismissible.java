/*
 * Interface with one boolean query; DismissibleDefaults supplies a shared default that returns
 * false.
 */
package pl.dorlelor.square.ui.nav;

public interface Dismissible {
    abstract class DismissibleDefaults {
        public static boolean isDismissible(Dismissible self) {
            return false;
        }
    }

    boolean isDismissible();
}
