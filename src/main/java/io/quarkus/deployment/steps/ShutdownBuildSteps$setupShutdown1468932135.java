/*
 * Startup task that gives the ShutdownRecorder a one-element listener list taken from the startup
 * context, so the task storing "proxykey154" must run before this one. The recorder is built over
 * Config.ShutdownConfig, which readConfig must already have set.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;

public class ShutdownBuildSteps$setupShutdown1468932135 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ShutdownBuildSteps.setupShutdown");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        ShutdownRecorder shutdownRecorder = new ShutdownRecorder(Config.ShutdownConfig);
        // The graceful shutdown filter under "proxykey154", stored by the finalize router task, is
        // the one shutdown listener.
        ArrayList listeners = new ArrayList(1);
        listeners.add(startupContext.getValue("proxykey154"));
        // The list is handed over after its single entry is added, so the recorder never sees it
        // empty.
        shutdownRecorder.setListeners(listeners);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
