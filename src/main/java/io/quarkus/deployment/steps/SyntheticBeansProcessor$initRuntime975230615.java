/*
 * Startup task that builds a map from bean class name to supplier and hands it to
 * ArcRecorder.initRuntimeSupplierBeans. Three suppliers come from values other tasks put into the
 * startup context; the fourth is made here from a Config root.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashMap;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        ArcRecorder arcRecorder = new ArcRecorder();
        // Reads the Vert.x supplier ("proxykey52"), the token cache ("proxykey59") and the OIDC
        // tenants ("proxykey61"), so the Vert.x core and OIDC tasks must run first.
        HashMap suppliers = new HashMap();
        suppliers.put("io.vertx.core.Vertx", startupContext.getValue("proxykey52"));
        suppliers.put("io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache", startupContext.getValue("proxykey59"));
        suppliers.put("io.quarkus.oidc.runtime.TenantConfigBean", startupContext.getValue("proxykey61"));
        // This entry depends on no other task, only on readConfig having set the Infinispan client
        // root.
        suppliers.put("io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig",
                arcRecorder.createSupplier(new RuntimeValue(Config.InfinispanClientRuntimeConfig)));
        // Each key must be spelled exactly as the bean class name, or that bean finds no supplier.
        arcRecorder.initRuntimeSupplierBeans(suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
