/*
 * Carries a legal note's text from the banner details response to the presentation layer.
 */
package pl.dorlelor.square.app.feature.legalNote.presentation

class LegalNoteContent(
    val content: String,
)
