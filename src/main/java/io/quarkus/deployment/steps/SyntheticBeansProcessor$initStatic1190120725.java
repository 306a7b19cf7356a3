/*
 * Startup task that registers one static-init supplier, the OpenAPI filter supplier, under the
 * OASFilter class name and passes the one-entry map to ArcRecorder.initStaticSupplierBeans. It
 * reads Config.HttpConfiguration, so readConfig must have run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;

import java.util.HashMap;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        ArcRecorder arcRecorder = new ArcRecorder();
        // Synthetic bean suppliers go under their bean class names, which the generated bean
        // creators look up in ArcRecorder.supplierMap. No automatic security filter is set.
        HashMap suppliers = new HashMap();
        // A separate recorder from the one the OpenAPI handler task makes; the two share nothing
        // here.
        OpenApiRecorder openApiRecorder = new OpenApiRecorder(new RuntimeValue(Config.HttpConfiguration));
        suppliers.put("org.eclipse.microprofile.openapi.OASFilter", openApiRecorder.autoSecurityFilterSupplier(null));
        arcRecorder.initStaticSupplierBeans(suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
