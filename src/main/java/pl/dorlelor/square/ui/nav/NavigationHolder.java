/*
 * Empty final class with no fields, methods or explicit constructor.
 */
package pl.dorlelor.square.ui.nav;

public final class NavigationHolder {
}
