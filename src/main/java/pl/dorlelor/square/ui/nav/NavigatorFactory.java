/*
 * Single-method factory that takes a Dismissible, Renderer and Navigator and returns a
 * NavStackHost.
 */
package pl.dorlelor.square.ui.nav;

public interface NavigatorFactory {
    NavStackHost create(
            Dismissible dismissible,
            Renderer renderer,
            Navigator navigator
    );
}
