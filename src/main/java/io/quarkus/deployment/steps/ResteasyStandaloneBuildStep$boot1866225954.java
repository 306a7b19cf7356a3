/*
 * Starts RESTEasy request handling on Vert.x during startup. A recorder built over the runtime
 * HTTP configuration creates a Vert.x request handler from a Vert.x supplier and an executor that
 * earlier tasks stored under proxykey52 and proxykey45. The handler goes under proxykey150, and
 * only then is the recorder started with the shared ShutdownContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1866225954 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        ResteasyStandaloneRecorder resteasyStandaloneRecorder = new ResteasyStandaloneRecorder(runtimeValue);
        ResteasyVertxConfig resteasyVertxConfig = new ResteasyVertxConfig();
        // The response buffer size is fixed at 8191 here, not read from runtime configuration.
        resteasyVertxConfig.responseBufferSize = 8191;
        // Both values are fetched as plain Objects and cast only at the call below, so a key
        // holding any other type fails there with a ClassCastException.
        Object vertxSupplier = startupContext.getValue("proxykey52");
        Object executor = startupContext.getValue("proxykey45");
        startupContext.putValue("proxykey150", 	resteasyStandaloneRecorder.vertxRequestHandler(((Supplier) vertxSupplier), ((Executor) executor), resteasyVertxConfig));
        resteasyStandaloneRecorder.start(((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")), false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
