package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Startup task recorded for the VertxCoreProcessor.createVertxContextHandlers build step.
 */
public class VertxCoreProcessor$createVertxContextHandlers784870001 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * Stores the execution context handler under "proxykey29", which the thread-pool task reads.
     */
    public void deploy_0(StartupContext startupContext, Object[] params) {
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        Object contextHandler = vertxCoreRecorder.executionContextHandler();
        startupContext.putValue("proxykey29", contextHandler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
