/*
 * Creates the main HTTP router from the Vert.x supplier stored under proxykey52 and stores it
 * under proxykey66. It then derives a Mutiny router from that router and stores it under
 * proxykey67. The Vert.x core build task must run first. Afterwards, initializeRouter reads
 * proxykey66 and finalizeRouter reads both keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

/**
 * Startup task recorded for the VertxHttpProcessor.preinitializeRouter build step.
 */
public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(
                httpBuildTimeConfig, httpConfigurationValue);
        Object vertxSupplier = startupContext.getValue("proxykey52");
        // initializeRouter builds this router here, and the initializeRouter task calls it again
        // later for the separate framework router; the result here is the main router.
        Object router = vertxHttpRecorder.initializeRouter((Supplier) vertxSupplier);
        startupContext.putValue("proxykey66", router);
        // Reading the router back right after storing it means the Mutiny router wraps exactly the
        // value published under proxykey66.
        Object storedRouter = startupContext.getValue("proxykey66");
        Object mutinyRouter = vertxHttpRecorder
                .createMutinyRouter((RuntimeValue) storedRouter);
        startupContext.putValue("proxykey67", mutinyRouter);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
