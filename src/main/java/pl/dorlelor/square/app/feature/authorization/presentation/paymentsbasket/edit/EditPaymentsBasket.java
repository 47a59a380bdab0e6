/*
 * Supplies the default edit button for a payments basket: a default-styled button, labelled from
 * the payments basket translations, that emits the summary Proceed action.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit;

import pl.dorlelor.square.app.feature.summary.SummaryActionBase;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.lib.translations.Translations;

public interface EditPaymentsBasket {

    abstract class EditPaymentsBasketDefaults {

        public static Button createEditButton(EditPaymentsBasket _this) {
            // Mask 44 is 4 + 8 + 32, setting bits 2, 3 and 5, so the three arguments passed as
            // null take their constructor defaults.
            return new Button(
                Button.ButtonStyle.Companion.getDefault(),
                Translations.PaymentsBasketTranslations.INSTANCE.getEdit().getEditButton(),
                null,
                null,
                SummaryActionBase.Proceed.INSTANCE,
                null,
                44,
                null
            );
        }
    }
}
