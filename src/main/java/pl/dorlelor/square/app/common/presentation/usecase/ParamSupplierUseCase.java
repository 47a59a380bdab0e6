/*
 * Declares a one-argument use case; the default helper makes invoke return exactly what get
 * returns for the same params.
 */
package pl.dorlelor.square.app.common.presentation.usecase;

public interface ParamSupplierUseCase {
    Object get(Object params);

    Object invoke(Object params);

    // Default implementation of invoke(params)
    abstract class DefaultImpls {
        public static Object invoke(ParamSupplierUseCase useCase, Object params) {
            return useCase.get(params);
        }
    }
}
