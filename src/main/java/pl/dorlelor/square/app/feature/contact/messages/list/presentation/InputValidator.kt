/*
 * Checks search box input against the selected search criterion and returns a ValidationResult:
 * title input gets a length check here, and SHA input is handed to HexValidator.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import pl.dorlelor.square.app.common.util.validation.HexValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class InputValidator(
    private val searchCriteria: DocumentFilters.SearchCriteria,
    private val titleValidationMessage: RichText = Translations.MessagesTranslations.list.validationError.minimum2CharactersText,
) {

    fun validate(input: String): ValidationResult<*> {
        // With no else branch, the when must cover every SearchCriteria case, so a new criterion
        // won't compile until it gets a branch here.
        return when (searchCriteria) {
            DocumentFilters.SearchCriteria.TITLE -> {
                // A single-character title is rejected; empty and longer input pass.
                if (input.length == 1) ValidationResult.Invalid(titleValidationMessage) else ValidationResult.Valid(Unit)
            }

            DocumentFilters.SearchCriteria.SHA -> HexValidator.validateInput(input)
        }
    }
}
