/*
 * Declares one operation that copies the given text to the clipboard.
 */
package pl.dorlelor.square.app.common.repository.clipboard;

public interface ClipboardRepository {
    void copy(String text);
}
