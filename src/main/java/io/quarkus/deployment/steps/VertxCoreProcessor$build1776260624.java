/*
 * Creates the Vert.x instance supplier at startup and publishes it, along with two further
 * suppliers, for other tasks. It reads the executor that the thread pool task stored under
 * proxykey45. It passes that executor to configureVertx, together with the Vert.x configuration,
 * NORMAL launch mode, the shutdown context and an empty customizer list. The returned supplier
 * goes under proxykey52, and the main and boss suppliers go under proxykey53 and proxykey54. The
 * router, socket and Vert.x build tasks read proxykey52, so this task must run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Startup task recorded for the VertxCoreProcessor.build build step.
 */
public class VertxCoreProcessor$build1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        VertxConfiguration vertxConfiguration = Config.VertxConfiguration;
        // No customizer is ever added, so configureVertx always receives an empty list here.
        ArrayList customizers = new ArrayList();
        LaunchMode launchMode = LaunchMode.NORMAL;
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // The executor comes from the thread pool task, so that task must already have run when
        // this line executes.
        Object executor = startupContext.getValue("proxykey45");
        Object vertxSupplier = vertxCoreRecorder
                .configureVertx(vertxConfiguration,
                        launchMode, (ShutdownContext) shutdownContext,
                        customizers, (ExecutorService) executor);
        startupContext.putValue("proxykey52", vertxSupplier);
        // mainSupplier and bossSupplier are called on the same recorder instance, and only after
        // configureVertx has returned.
        Object mainSupplier = vertxCoreRecorder.mainSupplier();
        startupContext.putValue("proxykey53", mainSupplier);
        Object bossSupplier = vertxCoreRecorder.bossSupplier();
        startupContext.putValue("proxykey54", bossSupplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
