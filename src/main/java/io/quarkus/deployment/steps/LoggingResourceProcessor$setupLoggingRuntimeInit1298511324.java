/*
 * Startup task that names its build step on the startup context, then calls
 * LoggingSetupRecorder.initializeLogging with the log runtime and build-time roots read straight
 * from Config. Those static fields must be filled by Config.readConfig before deploy runs. It adds
 * no handlers of its own: the three lists are empty, the Optional is empty and one argument is
 * null.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Startup task recorded for the LoggingResourceProcessor.setupLoggingRuntimeInit build step.
 */
public class LoggingResourceProcessor$setupLoggingRuntimeInit1298511324 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        // The array from $quarkus$createArray is empty and deploy_0 never reads it.
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * Installs the log handlers from the log configuration. Until this runs, every record is queued.
     */
    public void deploy_0(StartupContext startupContext, Object[] params) {
        RuntimeValue consoleRuntimeConfig = new RuntimeValue(Config.ConsoleRuntimeConfig);
        LoggingSetupRecorder loggingSetupRecorder = new LoggingSetupRecorder(consoleRuntimeConfig);
        // NORMAL matches the launch mode Config.builder uses.
        LaunchMode launchMode = LaunchMode.NORMAL;
        loggingSetupRecorder.initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, false, null,
                new ArrayList(), new ArrayList(), new ArrayList(),
                new RuntimeValue(Optional.empty()), launchMode);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
