/*
 * Sets up the OIDC token cache from the OIDC config and the Supplier stored under proxykey52, then
 * stores the result under proxykey59. The cast value is passed straight to setupTokenCache, so
 * proxykey52 must already be in the context when this task runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        OidcRecorder oidcRecorder = new OidcRecorder();
        startupContext.putValue("proxykey59", 	oidcRecorder.setupTokenCache(Config.OidcConfig, ((Supplier) startupContext.getValue("proxykey52"))));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
