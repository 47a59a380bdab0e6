package pl.dorlelor.square.app.feature.faq.list.presentation.form;

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge;
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter;
import pl.dorlelor.square.app.widget.TextInputFactory;
import pl.dorlelor.square.lib.translations.Translations;

public final class FaqListForm {
    /**
     * Each FaqListForm owns one bridge, built when the form is constructed. getForm returns that
     * same instance on every call, never a fresh one.
     */
    private final FormBridge form = new FormBridge(
            TextInputFactory.createDefaulted(
                    null,
                    Translations.FaqTranslations.INSTANCE.getList().getInputLabel(),
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null,
                    8189,
                    null
            ),
            new TextLengthFormatter(
                    Integer.valueOf(100),
                    null,
                    false,
                    6,
                    null
            ),
            null,
            null,
            12,
            null
    );

    public final FormBridge getForm() {
        return form;
    }
}
