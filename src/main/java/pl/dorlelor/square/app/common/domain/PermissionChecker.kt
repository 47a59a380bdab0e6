/*
 * Checks operations against permittedOperations: hasPermission and hasAnyPermission need one
 * match, while hasAllPermissions needs every given operation.
 */
package pl.dorlelor.square.app.common.domain

interface PermissionChecker {
    fun hasPermission(operation: ActionType): Boolean {
        return hasAnyPermission(operation)
    }

    /**
     * A call with no operations is false, because the intersection is empty.
     */
    fun hasAnyPermission(vararg operations: ActionType): Boolean {
        return permittedOperations.intersect(operations.toList()).isNotEmpty()
    }

    val permittedOperations: PermittedOperations

    fun hasAllPermissions(vararg operations: ActionType): Boolean {
        return permittedOperations.containsAll(operations.toList())
    }
}
