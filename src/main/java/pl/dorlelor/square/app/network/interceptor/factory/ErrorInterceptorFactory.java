package pl.dorlelor.square.app.network.interceptor.factory;

import java.util.List;

import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler;

/**
 * Creates interceptors that depend on the {@link ErrorHandler} functionality
 */
public interface ErrorInterceptorFactory  {

    /**
     * Returns a raw List. The varargs parameter also allows a call with no handlers at all.
     */
    List createInterceptors(ErrorHandler... errorRedirections);
}
