/*
 * Plain holder of a header's text, flags, help text, footer and details, with no behaviour.
 */
package pl.dorlelor.square.app.widget

class DetailedHeaderModel(
    val id: IdentifiablePlaceholder,
    val header: RichText,
    val required: Boolean,
    val visible: Boolean,
    val helpText: String?,
    val footer: RichText?,
    val details: List<Any>
)
