/*
 * Entry point of the service: main delegates to Quarkus.run, which uses this Application. doStart
 * loads the configuration roots, creates one StartupContext and deploys each start-up task against
 * it in array order; doStop closes that context. The context is the shared store through which
 * tasks pass values such as handlers and suppliers to later tasks.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * The application that Quarkus.run loads: reads the configuration, then runs the start-up tasks
 * in an order in which every context value is stored before it is read.
 */
public class ApplicationImpl extends Application {

    /**
     * Created in doStart and closed in doStop, so doStop depends on doStart having run.
     */
    private StartupContext startupContext;

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String[] args) {
        Quarkus.run(args);
    }

    @Override
    protected void doStart(String[] args) {
        Timing.staticInitStarted(false);
        // Must come before every task, because tasks read the static roots in Config, which stay
        // null until readConfig runs.
        Config.readConfig();
        startupContext = new StartupContext();
        startupContext.setCommandLineArguments(args);
        // Array order is run order, and a task that reads a context key must follow the task that
        // stores it. The shutdown task reads proxykey154 after finalizeRouter. The runtime
        // synthetic beans task reads the Vert.x and OIDC values after their tasks. Both supplier
        // tasks run before the router and socket tasks.
        StartupTask[] tasks = {
                new LoggingResourceProcessor$setupLoggingRuntimeInit1298511324(),
                new SecurityProcessor$gatherSecurityChecks364299317(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556(),
                new InfinispanClientProcessor$build708837760(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$generateResources686947423(),
                new ResteasyStandaloneBuildStep$staticInit1297856893(),
                new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                new VertxCoreProcessor$createVertxContextHandlers784870001(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new VertxCoreProcessor$build1776260624(),
                new VertxCoreProcessor$ioThreadDetector1463825589(),
                new VertxCoreProcessor$eventLoopCount1012482323(),
                new VertxProcessor$build609260703(),
                new OidcBuildStep$addDefaultCacheBean1770137752(),
                new OidcBuildStep$setup635434700(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new ResteasyStandaloneBuildStep$boot1866225954(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new VertxHttpProcessor$cors1355075351(),
                new SwaggerUiProcessor$registerSwaggerUiHandler1166208104(),
                new SmallRyeOpenApiProcessor$handler839556836(),
                new StaticResourcesProcessor$runtimeInit1493424519(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownBuildSteps$setupShutdown1468932135(),
                new VertxHttpProcessor$openSocket1866188241(),
        };
        // A task that throws ends the loop, so the tasks after it are never deployed.
        for (StartupTask task : tasks) {
            task.deploy(startupContext);
        }
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.7.5.Final",
                "cdi, infinispan-client, oidc, resteasy, security, smallrye-health, smallrye-openapi, swagger-ui, vertx",
                "prod", false, false);
    }

    @Override
    protected void doStop() {
        Timing.staticInitStopped(false);
        // Closing the context runs the shutdown actions registered with it.
        startupContext.close();
        Timing.printStopTime(getName(), false);
    }

    @Override
    public String getName() {
        return "jobs-service";
    }
}
