/*
 * Pairs an account's content block with its agreements. The agreements list may be null.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.ContentBlock

data class ProductAgreementsModel(
    val account: ContentBlock,
    val agreement: List<AgreementModel>?
)
