/*
 * Holds one text string for an archived request label; the text is set in the constructor and
 * cannot change afterwards.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive;

public final class ArchivedRequestLabel {
    private final String text;

    public ArchivedRequestLabel(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }
}
