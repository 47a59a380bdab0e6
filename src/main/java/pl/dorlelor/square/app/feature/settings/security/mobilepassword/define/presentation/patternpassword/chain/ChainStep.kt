/*
 * Records how far pattern entry has got: no entry yet, or a first entry kept for confirmation.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain

sealed class ChainStep {
    object InitialStep : ChainStep()
    class EnteredStep(val firstValue: String) : ChainStep()
}
