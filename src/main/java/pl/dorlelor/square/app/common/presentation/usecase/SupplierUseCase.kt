package pl.dorlelor.square.app.common.presentation.usecase

interface SupplierUseCase<out T> {
    fun get(): T

    // Default implementation of invoke()
    operator fun invoke(): T = get()
}
