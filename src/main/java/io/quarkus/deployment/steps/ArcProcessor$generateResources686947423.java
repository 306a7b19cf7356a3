/*
 * Starts the CDI bean container when the application boots. A new ArcRecorder obtains an
 * ArcContainer, bound to the shared ShutdownContext, and stores it under proxykey138. The
 * container is then read back from that key and initialized with two listeners taken from
 * proxykey37 and proxykey74, so earlier tasks must already have stored those values.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;

public class ArcProcessor$generateResources686947423 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        try {
            ArcRecorder arcRecorder = new ArcRecorder();
            startupContext.putValue("proxykey138", 	arcRecorder.getContainer(((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"))));
            // The list is sized for exactly the two listeners added next, and they are added in
            // key order 37, then 74.
            ArrayList listeners = new ArrayList(2);
            listeners.add(startupContext.getValue("proxykey37"));
            listeners.add(startupContext.getValue("proxykey74"));
            startupContext.putValue("proxykey140", 	arcRecorder.initBeanContainer(((ArcContainer) startupContext.getValue("proxykey138")), listeners));
        } catch (java.lang.Throwable e) {
            throw rethrow(e);
        }

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked exceptions
     * included, passes out unwrapped; the declared return type lets callers write throw rethrow(e)
     * so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }

}
