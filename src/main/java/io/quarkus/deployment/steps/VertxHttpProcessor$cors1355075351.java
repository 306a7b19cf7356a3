package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Startup task recorded for the VertxHttpProcessor.cors build step.
 */
public class VertxHttpProcessor$cors1355075351 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * Stores the CORS filter handler under "proxykey43"; it is null unless quarkus.http.cors is set.
     */
    public void deploy_0(StartupContext startupContext, Object[] params) {
        CORSRecorder corsRecorder = new CORSRecorder(Config.HttpConfiguration);
        startupContext.putValue("proxykey43", corsRecorder.corsHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
