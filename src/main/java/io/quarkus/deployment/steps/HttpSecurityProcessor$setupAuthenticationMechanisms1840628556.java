/*
 * Builds the HTTP security handlers at startup and publishes them in the StartupContext. One
 * recorder combines the build-time HTTP configuration with the runtime HttpConfiguration and
 * produces an authentication-mechanism handler, a permission-check handler and the permission
 * setup from initPermissions. Three named policies are each wrapped in a SupplierImpl holding one
 * instance. The value stored under proxykey37 is read back by the ArcProcessor step as one of its
 * bean container listeners, so this task has to run before that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.HashMap;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        // The RuntimeValue hands the HTTP runtime configuration to the recorder.
        RuntimeValue runtimeValue = new RuntimeValue(Config.HttpConfiguration);
        HttpSecurityRecorder httpSecurityRecorder = new HttpSecurityRecorder(runtimeValue, buildTimeConfig);
        // Results go under fixed string keys so that later tasks can fetch them with the same
        // strings; the true argument reaches the recorder unchanged.
        startupContext.putValue("proxykey34", 	httpSecurityRecorder.authenticationMechanismHandler(true));
        startupContext.putValue("proxykey35", 	httpSecurityRecorder.permissionCheckHandler());
        // The map's keys are the policy names that initPermissions receives. Each value is a
        // supplier returning the policy set on it just before, and a second put with the same name
        // would replace the earlier supplier.
        HashMap policies = new HashMap();
        SupplierImpl authenticatedSupplier = new SupplierImpl();
        AuthenticatedHttpSecurityPolicy authenticatedPolicy = new AuthenticatedHttpSecurityPolicy();
        authenticatedSupplier.setValue(authenticatedPolicy);
        policies.put("authenticated", authenticatedSupplier);
        SupplierImpl denySupplier = new SupplierImpl();
        DenySecurityPolicy denyPolicy = new DenySecurityPolicy();
        denySupplier.setValue(denyPolicy);
        policies.put("deny", denySupplier);
        SupplierImpl permitSupplier = new SupplierImpl();
        PermitSecurityPolicy permitPolicy = new PermitSecurityPolicy();
        permitSupplier.setValue(permitPolicy);
        policies.put("permit", permitSupplier);
        // The same buildTimeConfig instance given to the recorder's constructor is passed here
        // again, along with all three policies.
        startupContext.putValue("proxykey37", 	httpSecurityRecorder.initPermissions(buildTimeConfig, policies));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
