package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;

/**
 * Startup task recorded for the StaticResourcesProcessor.runtimeInit build step.
 */
public class StaticResourcesProcessor$runtimeInit1493424519 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * Stores the default route consumer under "proxykey147"; the service ships no static files.
     */
    public void deploy_0(StartupContext startupContext, Object[] params) {
        StaticResourcesRecorder staticResourcesRecorder = new StaticResourcesRecorder();
        HashSet knownPaths = new HashSet();
        startupContext.putValue("proxykey147", staticResourcesRecorder.start(knownPaths));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
