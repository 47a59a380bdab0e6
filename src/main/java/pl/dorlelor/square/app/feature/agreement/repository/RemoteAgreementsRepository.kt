/*
 * Sends agreement operations to the remote agreement API through the session client. Both
 * confirming and listing pass the agreement type's code as the functionality.
 */
package pl.dorlelor.square.app.feature.agreement.repository

import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.domain.ConfirmAgreementsRequest
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.network.client.ApiClient2

internal class RemoteAgreementsRepository(
    private val sessionClient: ApiClient2
) : AgreementRepository {

    /**
     * Elements that are not CodedValue are dropped by filterIsInstance, so a list with no
     * CodedValue items sends an empty agreement list.
     */
    override suspend fun saveAgreements(
        type: AgreementType,
        agreements: List<*>
    ) = sessionClient.agreementApi.confirmAgreements(
        ConfirmAgreementsRequest(
            functionality = type.code,
            agreements = agreements.filterIsInstance<CodedValue>()
        )
    )

    override suspend fun loadAgreement(
        type: AgreementType
    ) = sessionClient.agreementApi.getAgreementList(
        functionality = type.code
    )

}
