/*
 * Picks the CreditDetailsMapper for the credit's type and passes the same name-editing model to
 * every presenter. Each presenter is lazy, so only the one selectPresenter returns gets built, and
 * repeated calls on one selector reuse it.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.CAR
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.CASH
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.CONSOLIDATION
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.INVESTMENT
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.LIMIT
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.MORTGAGE
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.REVOLVING_LOAN
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.UNKNOWN
import pl.dorlelor.square.app.feature.credit.presentation.car.CarCreditRows
import pl.dorlelor.square.app.feature.credit.presentation.cash.CashCreditRows
import pl.dorlelor.square.app.feature.credit.presentation.investment.InvestmentCreditRows
import pl.dorlelor.square.app.feature.credit.presentation.mortgage.MortgageCreditRows
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption

class CreditDetailsSelector(private val creditDetails: CreditDetails,
                            private val isExternal: Boolean,
                            private val editNameModel: EditableInputOption) {

  private val carPresenter by lazy { CarCreditRows(isExternal, editNameModel) }
  /**
   * isExternal becomes the factory's isMainAccount flag. True gives the credits labels and a fixed
   * name row; false gives the limit labels and the editable name row.
   */
  private val rowFactory by lazy { CreditDetailsRowFactory(isExternal, editNameModel) }
  private val mortgagePresenter by lazy { MortgageCreditRows(editNameModel) }
  private val investmentPresenter by lazy { InvestmentCreditRows(editNameModel) }
  private val cashPresenter by lazy { CashCreditRows(editNameModel) }

  fun selectPresenter(): CreditDetailsMapper =
    when (creditDetails.type) {
      // UNKNOWN gets the shared UnsupportedCreditRowsPresenter object, which takes none of the
      // selector's arguments.
      UNKNOWN -> UnsupportedCreditRowsPresenter
      LIMIT -> rowFactory
      CAR -> carPresenter
      MORTGAGE -> mortgagePresenter
      // Paired types share one presenter. The when has no else, so a new type must be mapped here.
      INVESTMENT,
      REVOLVING_LOAN -> investmentPresenter

      CASH,
      CONSOLIDATION -> cashPresenter
    }

}
