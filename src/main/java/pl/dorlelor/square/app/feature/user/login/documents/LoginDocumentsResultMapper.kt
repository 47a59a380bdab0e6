package pl.dorlelor.square.app.feature.user.login.documents

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The login documents results under the names AuthorizationResultMapper calls them by: the
 * documents' own result on success, the generic process error otherwise.
 */
object LoginDocumentsResultMapper {

    fun mapSuccess(): ProcessResultModel = LoginDocuments.INSTANCE.createPrivacyForm()

    fun mapFailure(): ProcessResultModel = LoginDocuments.INSTANCE.createTermsForm()
}
