/*
 * Creates the thread factory for NORMAL launch mode through a fresh VertxCoreRecorder and stores
 * it under proxykey25. The thread pool task reads it from that key when it builds the executor, so
 * this task has to run before that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Startup task recorded for the VertxCoreProcessor.createVertxThreadFactory build step.
 */
public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        LaunchMode launchMode = LaunchMode.NORMAL;
        Object threadFactory = vertxCoreRecorder.createThreadFactory(launchMode);
        startupContext.putValue("proxykey25", threadFactory);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
