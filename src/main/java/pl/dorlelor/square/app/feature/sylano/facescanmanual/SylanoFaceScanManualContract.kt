/*
 * Declares what a manual face scan presentation supplies: its title, its navigation list and the
 * action for a tapped placeholder.
 */
package pl.dorlelor.square.app.feature.sylano.facescanmanual

import pl.dorlelor.square.app.common.presentation.AmountPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

interface SylanoFaceScanManualContract : AmountPresentation {

    fun createContent(placeholder: Placeholder): FaceScanManualAction

    val title: RichText

    val navigation: FaceScanManualList
}
