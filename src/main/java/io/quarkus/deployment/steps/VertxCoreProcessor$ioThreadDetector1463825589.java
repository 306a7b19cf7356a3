/*
 * Startup task that puts the one detector from VertxCoreRecorder into a list and passes it to
 * BlockingOperationRecorder.control. It reads no Config root and no startup context value, so it
 * waits on no other task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;

/**
 * Startup task recorded for the VertxCoreProcessor.ioThreadDetector build step.
 */
public class VertxCoreProcessor$ioThreadDetector1463825589 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * Hands the Vert.x I/O thread detector to BlockingOperationControl.
     */
    public void deploy_0(StartupContext startupContext, Object[] params) {
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        // Capacity one fits the single detector added next.
        ArrayList detectors = new ArrayList(1);
        detectors.add(vertxCoreRecorder.detector());
        new BlockingOperationRecorder().control(detectors);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
