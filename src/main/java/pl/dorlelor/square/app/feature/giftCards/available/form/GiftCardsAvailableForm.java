package pl.dorlelor.square.app.feature.giftCards.available.form;

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge;
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter;
import pl.dorlelor.square.app.widget.TextInputFactory;
import pl.dorlelor.square.lib.translations.Translations;

public final class GiftCardsAvailableForm {
    /**
     * Each form owns one bridge, built at construction, and getForm returns it every time. Apart
     * from the gift-cards label, the setup matches FaqListForm, so a change to one may need the
     * same change in the other.
     */
    private final FormBridge form = new FormBridge(
            TextInputFactory.createDefaulted(
                    null,
                    Translations.GiftCardsTranslations.INSTANCE.getAvailable().getInputLabel(),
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
