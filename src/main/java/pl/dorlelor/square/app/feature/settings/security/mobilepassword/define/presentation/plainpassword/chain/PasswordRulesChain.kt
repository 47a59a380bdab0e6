/*
 * Scores a password against three rules: minimum length, no adjacent equal digits, and no
 * ascending or descending run of four digits. It also publishes a status for each rule as a list.
 * The list cell is seeded from the text at construction. After a notifier scope arrives, every
 * text change calls validate, which rewrites the cell and returns Invalid if any rule fails.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.lists.validation.ValidationListModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Validates the password against the length, repeated digit and sequential digit rules
 * and exposes the state of each rule as a list.
 */
class PasswordRulesChain(
    private val bridge: FormBridge,
    private val minLength: Int = 4,
    scopeProvider: ChangeNotifier,
) : FormSubmitter {

    /**
     * Declared before the init block, so the cell exists before any listener can call validate,
     * which writes into it.
     */
    val ruleValidator = ValidationListModel(
        buttonText = Translations.settings().mobilePassword().rulesTitle(),
        results = FlowFactory.createReadOnlyCell(buildRuleResults(bridge.currentText))
    )

    /** The chain with the default minimum length, as the plain password form builds it (bridge, scopeProvider). */
    constructor(bridge: FormBridge, scopeProvider: ChangeNotifier) : this(bridge, scopeProvider = scopeProvider, minLength = 4)

    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    /**
     * Re-validates on every change of the input text.
     */
    private fun attach(scope: CoroutineScope) {
        // Each emission only triggers validate, which rereads the text from bridge.currentText
        // instead of using the emitted value.
        bridge.modelTextSource.asFlow()
            .onEach { validate() }
            .launchIn(scope)
    }

    /**
     * Empty text marks every rule UNDEFINED rather than INVALID. For example, "1123" with
     * minLength 4 gives length VALID, repeated INVALID because of "11", and sequence VALID because
     * it has only two ascending steps.
     */
    private fun buildRuleResults(value: String): List<ValidationListModel.ValidationResult> = listOf(
        ValidationListModel.ValidationResult(
            status = when {
                value.isEmpty() -> ValidationListModel.ValidationStatus.UNDEFINED
                value.length < minLength -> ValidationListModel.ValidationStatus.INVALID
                else -> ValidationListModel.ValidationStatus.VALID
            },
            text = Translations.settings().mobilePassword().minLengthRule()
        ),
        ValidationListModel.ValidationResult(
            status = when {
                value.isEmpty() -> ValidationListModel.ValidationStatus.UNDEFINED
                value.hasRepeatedChars() -> ValidationListModel.ValidationStatus.INVALID
                else -> ValidationListModel.ValidationStatus.VALID
            },
            text = Translations.settings().mobilePassword().repeatedDigitsRule()
        ),
        ValidationListModel.ValidationResult(
            status = when {
                value.isEmpty() -> ValidationListModel.ValidationStatus.UNDEFINED
                value.hasSequentialRun() -> ValidationListModel.ValidationStatus.INVALID
                else -> ValidationListModel.ValidationStatus.VALID
            },
            text = Translations.settings().mobilePassword().sequentialDigitsRule()
        )
    )

    /**
     * True when the string contains more than three ascending steps in a row, e.g. "1234".
     */
    private fun String.hasAscendingSequence(): Boolean {
        val characters = toCharArray().map { it.toString() }
        var count = 0
        characters.forEachIndexed { index, value ->
            if (index >= 1) {
                val current = value.toIntOrNull()
                val previous = characters[index - 1].toIntOrNull()
                // count is the number of consecutive +1 steps ending at this index, and any
                // non-digit or other step resets it to 0.
                count = if (current != null && previous != null && current == previous + 1) count + 1 else 0
                // Three steps, that is four digits, are enough: "1234" reaches count 3 at '4',
                // while "123" stops at 2 and returns false.
                if (count > 2) return true
            }
        }
        return false
    }

    /**
     * Reversing turns a descending run such as "4321" into "1234", so runs in both directions are
     * caught.
     */
    private fun String.hasSequentialRun(): Boolean = hasAscendingSequence() || reversed().hasAscendingSequence()

    /**
     * Only adjacent digit pairs count, so "1223" has a repeat but "aa" does not.
     */
    private fun String.hasRepeatedChars(): Boolean = countMatchingPairs { previous, current -> current == previous } > 0

    override suspend fun validate(): ValidationResult<Any?> {
        val value = bridge.currentText

        // Unlike the list, empty text gets no exemption here: with a positive minLength its length
        // is too short, so the result is Invalid.
        val isInvalid = listOf(
            value.length < minLength,
            value.hasRepeatedChars(),
            value.hasSequentialRun()
        ).any { it }

        // The list is refreshed on every call, pass or fail, so the shown statuses match the text
        // just checked.
        StateAccessors.writeCurrent(ruleValidator.results, buildRuleResults(value))

        return if (isInvalid) ValidationResult.Invalid() else ValidationResult.Valid(value)
    }
}
