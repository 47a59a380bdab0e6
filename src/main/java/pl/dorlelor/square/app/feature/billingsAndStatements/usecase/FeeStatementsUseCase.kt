/*
 * Loads the fee statements for the statementId in FeeStatementsParams and returns them ordered by
 * dateFrom, newest first, using the nested comparator.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.FeeStatement
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsDetailsRepository

class FeeStatementsUseCase(
    private val feeStatementsRepository: BillingsStatementsDetailsRepository
) : ParamSuspendUseCase<FeeStatementsParams, List<FeeStatement>> {

    override suspend fun execute(params: FeeStatementsParams): List<FeeStatement> {
        return feeStatementsRepository.fetchDetails(params.statementId)
            .sortedWith(FeeStatementDateComparator())
    }

    /**
     * Sorting in reversed order (date descending)
     */
    class FeeStatementDateComparator : Comparator<FeeStatement> {

        /**
         * Swapping o1 and o2 reverses the dates' natural order.
         */
        override fun compare(o1: FeeStatement, o2: FeeStatement): Int {
            // For o1 with an earlier date and o2 with a later date, the result is positive, so o1
            // sorts after o2. If dateFrom can be null, compareValues ranks null lowest, and the
            // swap places such statements last.
            return compareValues(o2.dateFrom, o1.dateFrom)
        }
    }
}
