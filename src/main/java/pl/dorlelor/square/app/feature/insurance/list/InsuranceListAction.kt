/*
 * Sealed set of results that the insurance list presentation returns from createContent, each
 * carrying what the next step needs: a built presentation, a phone number or a web address.
 */
package pl.dorlelor.square.app.feature.insurance.list

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationText
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.widget.FilePath

sealed class InsuranceListAction : CommonMarker {
    object InsuranceListShown : InsuranceListAction()

    data class Details(val presentation: InsuranceDetailsContract) : InsuranceListAction()

    data class ExternalServiceProposal(val presentation: ExternalScreen) : InsuranceListAction()

    /**
     * Exposes the phone number as CommunicationText by handing back the number itself.
     */
    data class CallSupport(val phoneNumber: String) : InsuranceListAction(), CommunicationText {
        override fun getText(): String {
            return phoneNumber
        }
    }

    data class OpenWebPage(val websiteModel: FilePath) : InsuranceListAction()
}
