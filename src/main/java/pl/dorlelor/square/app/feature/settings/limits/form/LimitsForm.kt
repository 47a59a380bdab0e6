/*
 * Validates a set of transaction-limit amount fields, first one by one and then against each
 * other. Each entry pairs a field validator with the limit it edits. When the change notifier
 * hands over a coroutine scope, an edit to any field reruns validate in that scope. validate stops
 * at the first field that fails on its own; otherwise it parses every field into an Amount and
 * checks that the SINGLE amount does not exceed the DAY amount, writing or clearing the
 * cross-field error text on the affected fields. A field with no parsed amount falls back to the
 * current limit passed in.
 */
package pl.dorlelor.square.app.feature.settings.limits.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.changes
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse.SingleLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class LimitsForm(
    scopeProvider: ChangeNotifier,
    private val validationsWithDomainModels: List<Pair<FormFieldValidator, SingleLimitResponse>>,
    private val currentLimits: List<SingleLimitResponse>,
) : FormValidatorSource {
    private val validations = validationsWithDomainModels.map { it.first }
    private val errorsFlow = createStateFlow<ValidationResult<*>?>(null)
    override val validationStateSource: ValidationStateSource = ValidationStateSource { errorsFlow }

    init {
        // The scope is not known at construction, so collection starts only when the notifier
        // calls attach, and each call launches another collector in the scope it receives.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Revalidates the whole form whenever any field value changes.
    private fun attach(scope: CoroutineScope) {
        validations
            .map { it.bridge.valueState.changes }
            .merge()
            .onEach { validate() }
            .launchIn(scope)
    }

    /**
     * True when at least one field of the given type shows exactly this error text. Clearing is
     * therefore limited to errors this check wrote, and other validation messages stay.
     */
    private fun hasMatchingLimit(value: RichText?, type: SingleLimitType) =
        validationsWithDomainModels
            .filter { it.second.type == type && it.first.bridge.amountText.error.value == value }
            .isNotEmpty()

    private fun updateLimitErrors(value: RichText?, type: SingleLimitType) {
        // Blank fields are skipped, so an empty input never receives or loses the cross-field
        // error.
        validationsWithDomainModels
            .filter { it.second.type == type && !it.first.bridge.value.isBlank() }
            .forEach {
                it.first.setText(value, this)
            }
    }

    /**
     * A parsed amount from the form wins. When the type has no entry or its text did not parse,
     * the stored limit for that type is used, and the result is null if neither exists.
     */
    private fun findAmount(
        list: List<Pair<Amount?, SingleLimitResponse>>,
        type: SingleLimitType,
    ) = list.find { it.second.type == type }?.first
        ?: currentLimits.find { it.type == type }?.amount?.amount

    // The single-transaction limit may not exceed the daily limit.
    private fun isWithinLimits(
        list: List<Pair<Amount?, SingleLimitResponse>>,
        maxType: SingleLimitType,
        minType: SingleLimitType,
        maxMaxText: RichText?,
        minMaxText: RichText?,
    ): Boolean {
        val maxAmount = findAmount(list, maxType)
        val minAmount = findAmount(list, minType)

        // If either amount is unknown, the pair counts as valid and no error text changes.
        if (maxAmount != null && minAmount != null) {
            // Example: SINGLE 5000 and DAY 3000 gives 5000 > 3000, so both types get their error
            // text and the form is invalid. SINGLE 3000 and DAY 3000 passes, because equal amounts
            // are allowed.
            if (maxAmount > minAmount) {
                updateLimitErrors(maxMaxText, maxType)
                updateLimitErrors(minMaxText, minType)

                return false
            } else {
                if (hasMatchingLimit(maxMaxText, maxType)) {
                    updateLimitErrors(null, maxType)
                }

                if (hasMatchingLimit(minMaxText, minType)) {
                    updateLimitErrors(null, minType)
                }
            }
        }

        return true
    }

    private fun validateLimits(list: List<Pair<Amount?, SingleLimitResponse>>): ValidationResult<Any?> {
        val settingsTexts = Translations.SettingsTranslations

        val validationResult =
            isWithinLimits(
                list = list,
                maxType = SingleLimitType.SINGLE,
                minType = SingleLimitType.DAY,
                maxMaxText = settingsTexts.limits().singleLimitError(),
                minMaxText = settingsTexts.limits().dayLimitError(),
            )

        return if (validationResult) {
            ValidationResult.Valid(Unit)
        } else {
            ValidationResult.Invalid()
        }
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // Field rules run in order and the search stops at the first failure. Fields after it are
        // not validated on this pass, and the cross-field check is skipped.
        val invalidValidation = validations.firstOrNull { !it.validate().isValid }
        if (invalidValidation != null) {
            return ValidationResult.Invalid()
        }

        return validationsWithDomainModels.map { (formValidator, limitResponse) ->
            Pair(
                Amount.parse(formValidator.bridge.value),
                limitResponse,
            )
        }.let { validateLimits(it) }
    }
}
