/*
 * Turns one permitted operation into a request parameter map whose "permitted_operation" key holds
 * the action type's enum name.
 */
package pl.dorlelor.square.app.feature.recipients

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.putIfNotNull

internal class PermittedOperationParams(
  private val permittedOperation: ActionType,
) {
  fun toMap(): Map<String, Any?> {
    return buildMap<String, Any?> {
      putIfNotNull("permitted_operation", permittedOperation.name)
    }
  }
}
