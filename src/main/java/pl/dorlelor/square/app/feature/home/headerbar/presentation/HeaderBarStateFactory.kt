package pl.dorlelor.square.app.feature.home.headerbar.presentation

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the getin phone dialogs of the header bar from the getin phone popup texts.
 */
internal class HeaderBarStateFactory {

    /**
     * Shown while the getin phone is not active; its confirm button loads the number
     * (HeaderBarTitle.EmptyTitle).
     */
    fun createDefaultState(): DialogPresentation {
        val texts = Translations.GetinPhoneTranslations.popups.activation
        return DialogPresentation(
            title = texts.getTitle(),
            text = texts.getText(),
            positiveButton = TextAction(texts.getPositiveButton(), HeaderBarTitle.EmptyTitle),
            negativeButton = TextAction(texts.getNegativeButton()),
        )
    }

    /**
     * The call dialog for the user's name; its confirm button dials the number.
     */
    fun createState(number: String, userName: String): DialogPresentation {
        val texts = Translations.GetinPhoneTranslations.popups.call
        return DialogPresentation(
            title = texts.getTitle(),
            text = texts.getText(userName),
            positiveButton = TextAction(texts.getPositiveButton(), HeaderBarTitle.NumberTitle(number)),
            negativeButton = TextAction(texts.getNegativeButton()),
        )
    }
}
