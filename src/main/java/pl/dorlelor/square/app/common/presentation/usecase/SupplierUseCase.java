/*
 * Declares a no-argument supplier; the default helper makes invoke return exactly what get
 * returns.
 */
package pl.dorlelor.square.app.common.presentation.usecase;

public interface SupplierUseCase {
    Object get();

    Object invoke();

    // Default implementation of invoke()
    abstract class DefaultImpls {
        public static Object invoke(SupplierUseCase useCase) {
            return useCase.get();
        }
    }
}
