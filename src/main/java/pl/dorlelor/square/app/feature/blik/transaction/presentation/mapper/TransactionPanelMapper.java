/*
 * Builds the two dialogs used by the transaction view from translated texts. Each button that
 * triggers an action is tagged with a TransactionMenuItem, so the handler can tell which dialog
 * button was pressed. Neither method keeps state, and each call builds new objects.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper;

import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionMenuItem;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class TransactionPanelMapper {
    public static final TransactionPanelMapper INSTANCE = new TransactionPanelMapper();

    private TransactionPanelMapper() {}

    /**
     * Builds the confirm dialog with a title and a message. The positive button is tagged Confirm,
     * and the dismiss button has no menu item, so tapping it sends no transaction action.
     */
    public final DialogPresentation buildHeaderPanel() {
        RichText title = Translations.BlikTranslations.INSTANCE.getTransaction().getConfirmDialog().getTitle();
        RichText text = Translations.BlikTranslations.INSTANCE.getTransaction().getConfirmDialog().getMessage();
        TextAction positiveButton = new TextAction(
                Translations.BlikTranslations.INSTANCE.getTransaction().getConfirmDialog().getConfirm(),
                TransactionMenuItem.Confirm.INSTANCE);
        TextAction negativeButton = new TextAction(
                Translations.BlikTranslations.INSTANCE.getTransaction().getConfirmDialog().getDismiss());
        return new DialogPresentation(null, title, text, positiveButton, negativeButton, null, false, false);
    }

    /**
     * Builds the help dialog from the authorization help texts. It has no title and no negative
     * button, and its only button is tagged Help.
     */
    public final DialogPresentation buildDetailsPanel() {
        RichText text = Translations.AuthorizationTranslations.INSTANCE.getHelpDialog().getMessage();
        TextAction positiveButton = new TextAction(
                Translations.AuthorizationTranslations.INSTANCE.getHelpDialog().getButton(),
                TransactionMenuItem.Help.INSTANCE);
        return new DialogPresentation(null, null, text, positiveButton, null, null, false, false);
    }
}
