/*
 * Builds the application's executor at startup and publishes it for later tasks. An
 * ExecutorRecorder built with the thread pool configuration receives the shutdown context, the
 * thread factory stored under proxykey25 and the context handler stored under proxykey29. The
 * resulting executor is stored under proxykey45. Among the shown tasks, proxykey25 is written only
 * by the createVertxThreadFactory task, so that task must run first. The Vert.x core build and
 * router finalization tasks read proxykey45 afterwards.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

/**
 * Startup task recorded for the ThreadPoolSetup.createExecutor build step.
 */
public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        // The step name is set before deploy_0 starts, so it is what the context holds while this
        // step's work runs.
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        // $quarkus$createArray always returns an empty array, and deploy_0 never reads params.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        ExecutorRecorder executorRecorder = new ExecutorRecorder(
                Config.ThreadPoolConfig);
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode = LaunchMode.NORMAL;
        Object threadFactory = startupContext.getValue("proxykey25");
        Object contextHandler = startupContext.getValue("proxykey29");
        // Each cast throws ClassCastException if another task stored a value of a different type
        // under that key.
        Object executor = executorRecorder.setupRunTime((ShutdownContext) shutdownContext,
                launchMode, (ThreadFactory) threadFactory,
                (ContextHandler) contextHandler);
        // The VertxCoreProcessor.build and finalizeRouter tasks look the executor up by this exact
        // key, so any change to it must be made there too.
        startupContext.putValue("proxykey45", executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
