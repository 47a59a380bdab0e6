package pl.dorlelor.square.app.network.interceptor.factory;

import java.util.List;

import pl.dorlelor.square.app.network.RequestPipeline;

import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler;

/**
 * Creates interceptors that depend on the {@link ErrorHandler} functionality
 */
public interface ErrorInterceptorFactory  {

    /**
     * The varargs parameter also allows a call with no handlers at all.
     */
    List<RequestPipeline> createInterceptors(ErrorHandler... errorRedirections);
}
