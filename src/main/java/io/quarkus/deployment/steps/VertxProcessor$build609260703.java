/*
 * Configures Vert.x for the application and forces it to start. It reads the supplier that the
 * Vert.x core build task stored under proxykey52. It passes that supplier to configureVertx with
 * empty message-consumer and codec maps, NORMAL launch mode and the shutdown context. Afterwards
 * it reads the same key again for forceStart and stores the result under proxykey95.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Startup task recorded for the VertxProcessor.build build step.
 */
public class VertxProcessor$build609260703 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        VertxRecorder vertxRecorder = new VertxRecorder();
        // Both maps are passed empty and nothing is added to them in this task.
        HashMap messageConsumerConfigurations = new HashMap();
        HashMap codecByClass = new HashMap();
        Object vertxSupplier = startupContext.getValue("proxykey52");
        LaunchMode launchMode = LaunchMode.NORMAL;
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        vertxRecorder.configureVertx((Supplier) vertxSupplier,
                messageConsumerConfigurations, launchMode,
                (ShutdownContext) shutdownContext,
                codecByClass);
        // forceStart is called only after configureVertx has returned, on the supplier read again
        // from the same key.
        Object storedVertxSupplier = startupContext.getValue("proxykey52");
        Object startedVertx = vertxRecorder.forceStart((Supplier) storedVertxSupplier);
        startupContext.putValue("proxykey95", startedVertx);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
