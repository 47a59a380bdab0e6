/*
 * Plain holder of source and destination product lists, a user name and a nullable reference, with
 * no logic of its own.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own

import pl.dorlelor.square.app.common.domain.BaseProduct

class OwnTransferParams(
    val sources: List<BaseProduct>,
    val destinations: List<BaseProduct>,
    val userName: String,
    val reference: String?
)
