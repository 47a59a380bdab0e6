/*
 * Section title and its proposal links, filled by CardSectionsBuilder.buildProposalsSection.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextLink

class ProposalsSection(
    val title: RichText,
    val buttons: List<TextLink<CardAction2>>,
)
