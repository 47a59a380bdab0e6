/*
 * Holds the FAQ list form: one form bridge wrapping a single text input labelled from the FAQ list
 * translations, paired with a text length formatter given 100. The bridge is built once for each
 * FaqListForm and handed out by the getter.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation.form;

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge;
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TextInputFactory;
import pl.dorlelor.square.lib.translations.Translations;

public final class FaqListForm {
    /**
     * The field is set up when the object is constructed, so every getForm call on one FaqListForm
     * returns the same bridge and its input state. A new FaqListForm gets a fresh bridge.
     */
    private final FormBridge form = new FormBridge(
            TextInputFactory.createDefaulted(
                    new RichText(),
                    Translations.FaqTranslations.INSTANCE.getList().getInputLabel(),
                    true,
                    false,
                    null,
                    null,
                    null,
                    "none",
                    null,
                    false,
                    null,
                    true,
                    null
            ),
            new TextLengthFormatter(
                    Integer.valueOf(100),
                    null,
                    false
            ),
            null,
            null
    );

    public final FormBridge getForm() {
        return form;
    }
}
