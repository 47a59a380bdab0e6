/*
 * Single entry point that builds the whole details model for one insurance. The detail rows come
 * from InsuranceDetailsListMapper, and the document section comes from DocumentFilesMapper, which
 * is null when the policy has no files.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details

import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.lib.DateTimeProvider

class InsuranceDetailsMapperFacade(dateTimeProvider: DateTimeProvider) {

    private val listMapper = InsuranceDetailsListMapper(dateTimeProvider)

    fun map(input: Insurance) = InsuranceDetailsModel(
        details = listMapper.map(input),
        documents = DocumentFilesMapper.mapDocuments(input.files)
    )
}
