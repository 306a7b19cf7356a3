/*
 * Registers HTTP routes at startup on two routers. The Swagger UI routes, the /swagger document
 * routes and the root catch-all routes go on the main router stored under proxykey66. A new
 * framework router, built from the Vert.x supplier, is stored under proxykey152 and receives the
 * six health routes. The main router must already exist, because preinitializeRouter stores it.
 * The framework router is later mounted under /q/ by finalizeRouter, so this task has to run
 * between those two.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Supplier;

/**
 * Startup task recorded for the VertxHttpProcessor.initializeRouter build step.
 */
public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(
                httpBuildTimeConfig, httpConfigurationValue);
        // The Swagger UI gets two routes that share the handler under proxykey70: the exact path
        // here, and a wildcard below for paths beginning with /swagger-ui.
        BasicRoute swaggerUiRoute = new BasicRoute();
        swaggerUiRoute.setPath("/swagger-ui");
        // proxykey66 is read again for each route rather than held once. Among the shown tasks,
        // only preinitializeRouter writes this key, so every read yields the same main router.
        Object swaggerUiRouter = startupContext.getValue("proxykey66");
        Object swaggerUiHandler = startupContext.getValue("proxykey70");
        // Swagger UI routes use NORMAL, unlike the health routes below, which are all BLOCKING.
        HandlerType swaggerUiType = HandlerType.NORMAL;
        vertxHttpRecorder.addRoute((RuntimeValue) swaggerUiRouter,
                swaggerUiRoute, (Handler) swaggerUiHandler,
                swaggerUiType);
        BasicRoute swaggerUiWildcardRoute = new BasicRoute();
        swaggerUiWildcardRoute.setPath("/swagger-ui*");
        Object swaggerUiWildcardRouter = startupContext.getValue("proxykey66");
        Object swaggerUiWildcardHandler = startupContext.getValue("proxykey70");
        HandlerType swaggerUiWildcardType = HandlerType.NORMAL;
        vertxHttpRecorder.addRoute((RuntimeValue) swaggerUiWildcardRouter,
                swaggerUiWildcardRoute, (Handler) swaggerUiWildcardHandler,
                swaggerUiWildcardType);
        // The framework router is created only after the Swagger UI routes are registered. It is
        // built by the same recorder method that preinitializeRouter uses for the main router, but
        // it is a separate router.
        Object vertxSupplier = startupContext.getValue("proxykey52");
        Object frameworkRouter = vertxHttpRecorder.initializeRouter((Supplier) vertxSupplier);
        // Every health route below reads this key back, so this put must come before them.
        startupContext.putValue("proxykey152", frameworkRouter);
        // Each health route gets a new handler instance and the BLOCKING type, and goes on the
        // framework router, not the main one. The six paths share the /health prefix: bare, /live,
        // /ready, /group, /well and /started.
        BasicRoute healthRoute = new BasicRoute();
        healthRoute.setPath("/health");
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();
        Object healthRouter = startupContext.getValue("proxykey152");
        HandlerType healthType = HandlerType.BLOCKING;
        vertxHttpRecorder.addRoute((RuntimeValue) healthRouter,
                healthRoute, (Handler) healthHandler,
                healthType);
        BasicRoute livenessRoute = new BasicRoute();
        livenessRoute.setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();
        Object livenessRouter = startupContext.getValue("proxykey152");
        HandlerType livenessType = HandlerType.BLOCKING;
        vertxHttpRecorder.addRoute((RuntimeValue) livenessRouter,
                livenessRoute, (Handler) livenessHandler,
                livenessType);
        BasicRoute readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();
        Object readinessRouter = startupContext.getValue("proxykey152");
        HandlerType readinessType = HandlerType.BLOCKING;
        vertxHttpRecorder.addRoute((RuntimeValue) readinessRouter,
                readinessRoute, (Handler) readinessHandler,
                readinessType);
        BasicRoute healthGroupRoute = new BasicRoute();
        healthGroupRoute.setPath("/health/group");
        SmallRyeHealthGroupHandler healthGroupHandler = new SmallRyeHealthGroupHandler();
        Object healthGroupRouter = startupContext.getValue("proxykey152");
        HandlerType healthGroupType = HandlerType.BLOCKING;
        vertxHttpRecorder.addRoute((RuntimeValue) healthGroupRouter,
                healthGroupRoute, (Handler) healthGroupHandler,
                healthGroupType);
        BasicRoute wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();
        Object wellnessRouter = startupContext.getValue("proxykey152");
        HandlerType wellnessType = HandlerType.BLOCKING;
        vertxHttpRecorder.addRoute((RuntimeValue) wellnessRouter,
                wellnessRoute, (Handler) wellnessHandler,
                wellnessType);
        BasicRoute startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();
        Object startupRouter = startupContext.getValue("proxykey152");
        HandlerType startupType = HandlerType.BLOCKING;
        vertxHttpRecorder.addRoute((RuntimeValue) startupRouter,
                startupRoute, (Handler) startupHandler,
                startupType);
        // The four /swagger routes share the handler under proxykey78 on the main router. Only the
        // bare /swagger path is BLOCKING; the .json, .yaml and .yml paths are NORMAL.
        BasicRoute swaggerRoute = new BasicRoute();
        swaggerRoute.setPath("/swagger");
        Object swaggerRouter = startupContext.getValue("proxykey66");
        Object swaggerHandler = startupContext.getValue("proxykey78");
        HandlerType swaggerType = HandlerType.BLOCKING;
        vertxHttpRecorder.addRoute((RuntimeValue) swaggerRouter,
                swaggerRoute, (Handler) swaggerHandler,
                swaggerType);
        BasicRoute swaggerJsonRoute = new BasicRoute();
        swaggerJsonRoute.setPath("/swagger.json");
        Object swaggerJsonRouter = startupContext.getValue("proxykey66");
        Object swaggerJsonHandler = startupContext.getValue("proxykey78");
        HandlerType swaggerJsonType = HandlerType.NORMAL;
        vertxHttpRecorder.addRoute((RuntimeValue) swaggerJsonRouter,
                swaggerJsonRoute, (Handler) swaggerJsonHandler,
                swaggerJsonType);
        BasicRoute swaggerYamlRoute = new BasicRoute();
        swaggerYamlRoute.setPath("/swagger.yaml");
        Object swaggerYamlRouter = startupContext.getValue("proxykey66");
        Object swaggerYamlHandler = startupContext.getValue("proxykey78");
        HandlerType swaggerYamlType = HandlerType.NORMAL;
        vertxHttpRecorder.addRoute((RuntimeValue) swaggerYamlRouter,
                swaggerYamlRoute, (Handler) swaggerYamlHandler,
                swaggerYamlType);
        BasicRoute swaggerYmlRoute = new BasicRoute();
        swaggerYmlRoute.setPath("/swagger.yml");
        Object swaggerYmlRouter = startupContext.getValue("proxykey66");
        Object swaggerYmlHandler = startupContext.getValue("proxykey78");
        HandlerType swaggerYmlType = HandlerType.NORMAL;
        vertxHttpRecorder.addRoute((RuntimeValue) swaggerYmlRouter,
                swaggerYmlRoute, (Handler) swaggerYmlHandler,
                swaggerYmlType);
        BasicRoute rootRoute = new BasicRoute();
        rootRoute.setPath("/");
        rootRoute.setOrder(10001);
        Object rootRouter = startupContext.getValue("proxykey66");
        Object rootHandler = startupContext.getValue("proxykey150");
        HandlerType rootType = HandlerType.NORMAL;
        vertxHttpRecorder.addRoute((RuntimeValue) rootRouter,
                rootRoute, (Handler) rootHandler,
                rootType);
        // Together with the root route above, this wildcard sends every path on the main router to
        // the same handler, subject to the order value.
        BasicRoute wildcardRoute = new BasicRoute();
        wildcardRoute.setPath("/*");
        wildcardRoute.setOrder(10001);
        Object wildcardRouter = startupContext.getValue("proxykey66");
        Object wildcardHandler = startupContext.getValue("proxykey150");
        HandlerType wildcardType = HandlerType.NORMAL;
        vertxHttpRecorder.addRoute((RuntimeValue) wildcardRouter,
                wildcardRoute, (Handler) wildcardHandler,
                wildcardType);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {}; // none
    }
}
