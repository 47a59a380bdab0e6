/*
 * Holds what the standalone schedule screen shows: its title, its header text and the installment
 * table that InsuranceScheduleMapper fills.
 */
package pl.dorlelor.square.app.feature.insurance.schedule

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.table.TableItems

data class InsuranceStandaloneScheduleModel(
    val screenTitle: RichText,
    val header: RichText,
    val table: TableItems
)
