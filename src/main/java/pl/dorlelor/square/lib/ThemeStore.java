/*
 * Stores a Theme; get may return SYSTEM as well as LIGHT or DARK.
 */
package pl.dorlelor.square.lib;

public interface ThemeStore { void setTheme(Theme theme); Theme get(); }
