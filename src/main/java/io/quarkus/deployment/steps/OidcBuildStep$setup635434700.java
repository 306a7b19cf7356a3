/*
 * Runs the OIDC recorder setup with the OIDC config, the TLS config and the Supplier stored under
 * proxykey52, and stores whatever setup returns under proxykey61.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup635434700 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OidcBuildStep.setup");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        OidcRecorder oidcRecorder = new OidcRecorder();
        OidcConfig oidcConfig = Config.OidcConfig;
        TlsConfig tlsConfig = Config.TlsConfig;
        // The same proxykey52 Supplier is also read by the token cache task and the RESTEasy task,
        // so all three use one instance taken from the context.
        startupContext.putValue("proxykey61", 	oidcRecorder.setup(oidcConfig, ((Supplier) startupContext.getValue("proxykey52")), tlsConfig));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
