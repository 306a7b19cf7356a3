/*
 * Completes HTTP routing at startup. It creates a graceful shutdown handler and stores it under
 * proxykey154. It then mounts the framework router (proxykey152) onto the main router (proxykey66)
 * with the path /q/. Next it wraps three stored handlers as prioritized filters. Finally it passes
 * those filters, together with the bean container, default route handler, Vert.x supplier, main
 * and Mutiny routers and executor, to finalizeRouter. All of these values reach this task through
 * the startup context, so the preinitializeRouter, initializeRouter, Vert.x core and thread pool
 * tasks must have run earlier.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Startup task recorded for the VertxHttpProcessor.finalizeRouter build step.
 */
public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(
                httpBuildTimeConfig, httpConfigurationValue);
        Object gracefulShutdownHandler = vertxHttpRecorder.createGracefulShutdownHandler();
        // The handler is published before use and read back from the same key further down, where
        // it is cast to GracefulShutdownFilter.
        startupContext.putValue("proxykey154", gracefulShutdownHandler);
        // proxykey66 holds the main router stored by preinitializeRouter. proxykey152 holds the
        // framework router that initializeRouter filled with the health routes.
        Object mainRouter = startupContext.getValue("proxykey66");
        Object frameworkRouter = startupContext.getValue("proxykey152");
        vertxHttpRecorder.mountFrameworkRouter((RuntimeValue) mainRouter,
                (RuntimeValue) frameworkRouter, "/q/");
        // The authentication (200), permission check (100) and CORS (300) filters, in that order.
        // The list order does not follow the priority values.
        ArrayList filters = new ArrayList(3);
        // Each filter follows the same steps: fetch the handler by its key, set it, set the
        // priority, then append. Changing one priority number therefore leaves the filter's
        // position in the list unchanged.
        Filters.SimpleFilter firstFilter = new Filters.SimpleFilter();
        Object firstHandler = startupContext.getValue("proxykey34");
        firstFilter.setHandler((Handler) firstHandler);
        firstFilter.setPriority(200);
        filters.add(firstFilter);
        Filters.SimpleFilter secondFilter = new Filters.SimpleFilter();
        Object secondHandler = startupContext.getValue("proxykey35");
        secondFilter.setHandler((Handler) secondHandler);
        secondFilter.setPriority(100);
        filters.add(secondFilter);
        Filters.SimpleFilter thirdFilter = new Filters.SimpleFilter();
        Object thirdHandler = startupContext.getValue("proxykey43");
        thirdFilter.setHandler((Handler) thirdHandler);
        thirdFilter.setPriority(300);
        filters.add(thirdFilter);
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig;
        Optional emptyOptional = Optional.empty();
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        // Among the shown tasks, only the Vert.x core build task writes proxykey52, only
        // preinitializeRouter writes proxykey66 and proxykey67, and only the thread pool task
        // writes proxykey45.
        Object beanContainer = startupContext.getValue("proxykey140");
        Object defaultRouteHandler = startupContext.getValue("proxykey147");
        Object vertxSupplier = startupContext.getValue("proxykey52");
        // This is the same key read earlier as mainRouter, so the router that received the /q/
        // mount is the one being finalized.
        Object httpRouter = startupContext.getValue("proxykey66");
        Object mutinyRouter = startupContext.getValue("proxykey67");
        LaunchMode launchMode = LaunchMode.NORMAL;
        Object shutdownFilter = startupContext.getValue("proxykey154");
        Object executor = startupContext.getValue("proxykey45");
        // finalizeRouter takes its arguments by position: "/" comes after the two routers, and
        // false and null follow the launch mode. Reordering them changes which parameter each
        // value fills.
        vertxHttpRecorder.finalizeRouter((BeanContainer) beanContainer,
                (Consumer) defaultRouteHandler, filters,
                (Supplier) vertxSupplier, liveReloadConfig,
                emptyOptional, (RuntimeValue) httpRouter,
                (RuntimeValue) mutinyRouter, "/",
                launchMode, false, null,
                (GracefulShutdownFilter) shutdownFilter,
                shutdownConfig,
                (Executor) executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
