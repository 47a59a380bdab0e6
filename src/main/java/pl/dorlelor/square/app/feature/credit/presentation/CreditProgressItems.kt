/*
 * Groups the progress model with the repaid and available-funds rows into one content list.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class CreditProgressItems(
  val progress: ProgressModel,
  val repaid: MultiTitleRow,
  val availableFunds: MultiTitleRow,
) : ContentStateList
