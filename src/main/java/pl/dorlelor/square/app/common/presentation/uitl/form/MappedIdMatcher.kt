/*
 * Matches field ids through a fixed mapping that subclasses supply, checking it in both
 * directions.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form

internal abstract class MappedIdMatcher(
    private val mapping: Map<String, String>
) : FieldMatcher {

    override fun matches(uiElementId: String, otherId: String?): Boolean {
        // With mapping "amount" to "value", both ("amount","value") and ("value","amount") match.
        // ("amount","amount") does not, because the first branch decides. Ids outside the mapping
        // fall back to equality.
        return when {
            mapping.containsKey(uiElementId) -> {
                mapping[uiElementId] == otherId
            }
            mapping.containsKey(otherId) -> {
                mapping[otherId] == uiElementId
            }
            else -> {
                DirectIdMatcher.matches(uiElementId, otherId)
            }
        }
    }

}
