/*
 * Defines a synchronous use case that maps params to a result; invoke forwards to get.
 */
package pl.dorlelor.square.app.common.presentation.usecase

interface ParamSupplierUseCase<in P, out R> {
    fun get(params: P): R

    // Default implementation of invoke(params)
    operator fun invoke(params: P): R = get(params)
}
