package pl.dorlelor.square.app.common.util.text;

/**
 * Contract for appending text, exposing styles, clearing, and finishing output.
 */
public interface TextWriter {

    void append(String str);

    TextStyles getStyles();

    void clear();

    void finish();
}
