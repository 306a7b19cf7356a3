/*
 * Works out the event-loop thread count from the Vert.x configuration and stores the result under
 * "proxykey39" for the openSocket task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

/**
 * Startup task recorded for the VertxCoreProcessor.eventLoopCount build step.
 */
public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        VertxConfiguration vertxConfiguration = Config.VertxConfiguration;
        // The result is stored untyped. openSocket later casts it to a Supplier and passes it to
        // startServer, so the value must implement Supplier rather than be a plain number.
        Object eventLoopThreads = vertxCoreRecorder.calculateEventLoopThreads(vertxConfiguration);
        startupContext.putValue("proxykey39", eventLoopThreads);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
