/*
 * Pairs a header text with an untyped list of detail entries.
 */
package pl.dorlelor.square.app.widget

class HeaderDetailsModel(val header: RichText, val details: List<Any>)
