/*
 * Receives a String through onText.
 */
package pl.dorlelor.square.ui;

public interface TextCallback {
    void onText(String text);
}
