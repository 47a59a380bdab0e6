/*
 * Holds the available gift cards form: one form bridge wrapping a single text input labelled from
 * the gift card translations, paired with a text length formatter given 100.
 */
package pl.dorlelor.square.app.feature.giftCards.available.form;

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge;
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TextInputFactory;
import pl.dorlelor.square.lib.translations.Translations;

public final class GiftCardsAvailableForm {
    /**
     * The bridge is created with the object, so repeated getForm calls on one instance share a
     * single input and its state. A separate GiftCardsAvailableForm starts with its own bridge.
     */
    private final FormBridge form = new FormBridge(
            TextInputFactory.createDefaulted(
                    new RichText(),
                    Translations.GiftCardsTranslations.INSTANCE.getAvailable().getInputLabel(),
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
