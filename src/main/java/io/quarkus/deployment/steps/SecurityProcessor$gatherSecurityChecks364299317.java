/*
 * Registers security checks for the methods of four interceptors: PermitAll, Authenticated,
 * RolesAllowed and DenyAll. The checks are created first and stored under context keys. A builder
 * is then opened under proxykey90, and each interceptor gets two entries, its no-argument
 * constructor and intercept(InvocationContext), eight in all. Each entry looks up its check by
 * key, so the check puts must come before the addMethod calls. create finishes the builder last,
 * after every entry is added.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] proxyArray) {
        SecurityCheckRecorder securityCheckRecorder = new SecurityCheckRecorder();
        // Each array holds one empty string, so rolesAllowed receives one entry rather than zero
        // roles. The constructor entry and the intercept entry get separate arrays.
        String[] initRoles = new String[]{""};
        startupContext.putValue("proxykey81", 	securityCheckRecorder.rolesAllowed(initRoles));
        String[] interceptRoles = new String[]{""};
        startupContext.putValue("proxykey82", 	securityCheckRecorder.rolesAllowed(interceptRoles));
        // Every check is requested twice, once for the "<init>" entry and once for the "intercept"
        // entry; the recorder hands back one shared check for equal requests. The pairs are 81/82
        // for roles, 83/84 for permitAll, 85/86 for authenticated and 87/88 for denyAll.
        startupContext.putValue("proxykey83", 	securityCheckRecorder.permitAll());
        startupContext.putValue("proxykey84", 	securityCheckRecorder.permitAll());
        startupContext.putValue("proxykey85", 	securityCheckRecorder.authenticated());
        startupContext.putValue("proxykey86", 	securityCheckRecorder.authenticated());
        startupContext.putValue("proxykey87", 	securityCheckRecorder.denyAll());
        startupContext.putValue("proxykey88", 	securityCheckRecorder.denyAll());
        // The builder is stored and then fetched again and cast to RuntimeValue for each addMethod
        // and for create, so all eight entries go into this one builder.
        startupContext.putValue("proxykey90", 	securityCheckRecorder.newBuilder());
        // Parameter lists are given as type names. An empty array matches the constructor that
        // takes no arguments, while the intercept arrays hold the single InvocationContext type
        // name.
        String[] permitAllInitParams = new String[0];
        // Key 83 pairs with the constructor entry and 84 with intercept. Swapping such keys would
        // still pass the casts, so a mismatch would attach a check to the wrong method with no
        // error here.
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", permitAllInitParams, ((SecurityCheck) startupContext.getValue("proxykey83")));
        String[] permitAllInterceptParams = new String[]{"javax.interceptor.InvocationContext"};
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", permitAllInterceptParams, ((SecurityCheck) startupContext.getValue("proxykey84")));
        String[] authenticatedInitParams = new String[0];
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", authenticatedInitParams, ((SecurityCheck) startupContext.getValue("proxykey85")));
        String[] authenticatedInterceptParams = new String[]{"javax.interceptor.InvocationContext"};
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", authenticatedInterceptParams, ((SecurityCheck) startupContext.getValue("proxykey86")));
        String[] rolesAllowedInitParams = new String[0];
        // The RolesAllowed entries take the checks from keys 81 and 82, which were built from the
        // one-entry role arrays at the top.
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", rolesAllowedInitParams, ((SecurityCheck) startupContext.getValue("proxykey81")));
        String[] rolesAllowedInterceptParams = new String[]{"javax.interceptor.InvocationContext"};
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", rolesAllowedInterceptParams, ((SecurityCheck) startupContext.getValue("proxykey82")));
        String[] denyAllInitParams = new String[0];
        // The DenyAll entries use keys 87 and 88, the last pair created above, so they exist in
        // the context by this point.
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", denyAllInitParams, ((SecurityCheck) startupContext.getValue("proxykey87")));
        String[] denyAllInterceptParams = new String[]{"javax.interceptor.InvocationContext"};
        securityCheckRecorder.addMethod(((RuntimeValue) startupContext.getValue("proxykey90")), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", denyAllInterceptParams, ((SecurityCheck) startupContext.getValue("proxykey88")));
        // create receives the same builder fetched from proxykey90, so any entry meant for it has
        // to be added before this call.
        securityCheckRecorder.create(((RuntimeValue) startupContext.getValue("proxykey90")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
