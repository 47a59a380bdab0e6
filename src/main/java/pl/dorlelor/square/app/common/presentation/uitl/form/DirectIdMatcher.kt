/*
 * Matches a form field to an error field only when the two ids are equal.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form

internal object DirectIdMatcher : FieldMatcher {

    override fun matches(uiElementId: String, otherId: String?): Boolean {
        return uiElementId == otherId
    }

}
