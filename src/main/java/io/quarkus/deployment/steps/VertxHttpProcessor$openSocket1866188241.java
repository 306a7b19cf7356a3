/*
 * Starts the HTTP server at startup. It passes startServer the Vert.x supplier from proxykey52,
 * the shutdown context, NORMAL launch mode and the supplier stored under proxykey39. It also
 * passes an empty WebSocket sub-protocol list and fixed boolean flags. Anything thrown during
 * setup or the start is rethrown unchanged through rethrow$, so callers see the original exception
 * type without it being declared.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Startup task recorded for the VertxHttpProcessor.openSocket build step.
 */
public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        try {
            HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
            HttpConfiguration httpConfiguration = Config.HttpConfiguration;
            RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
            VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(
                    httpBuildTimeConfig, httpConfigurationValue);
            // The list is never filled, so startServer always receives no WebSocket sub-protocols
            // from this task.
            ArrayList websocketSubProtocols = new ArrayList();
            Object vertxSupplier = startupContext.getValue("proxykey52");
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            LaunchMode launchMode = LaunchMode.NORMAL;
            // The value under proxykey39 is passed as a Supplier; a value of another type fails at
            // the cast inside the try.
            Object eventLoopThreads = startupContext.getValue("proxykey39");
            vertxHttpRecorder.startServer(
                    (Supplier) vertxSupplier, (ShutdownContext) shutdownContext,
                    launchMode, false, true,
                    (Supplier) eventLoopThreads, websocketSubProtocols, false);

        } catch (Throwable t) {
            // The throw keyword only satisfies the compiler; rethrow$ always throws itself, so
            // this statement never completes normally.
            throw rethrow$(t);
        }

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }

    // Rethrows any throwable unchecked, so checked exceptions need no declaration.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so t itself
        // is thrown even when it is a checked exception.
        throw (T) t;
    }
}
