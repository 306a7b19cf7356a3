package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;

import java.util.ArrayList;

public class SwaggerUiProcessor$registerSwaggerUiHandler1166208104 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        SwaggerUiRecorder swaggerUiRecorder = new SwaggerUiRecorder();
        // The UI files lie on the class path under "META-INF/swagger-ui-files", so no file system
        // web roots are passed. The handler is stored under "proxykey70" for the "/swagger-ui" routes.
        ArrayList webRootConfigurations = new ArrayList();
        startupContext.putValue("proxykey70", 	swaggerUiRecorder.handler("META-INF/swagger-ui-files", "/swagger-ui",
                webRootConfigurations, Config.SwaggerUiRuntimeConfig,
                ((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"))));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
