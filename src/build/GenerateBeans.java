/*
 * Builds ArC bean classes for a fixed set of library beans without a full Quarkus build. main
 * indexes each class named in BEANS from the library class path and drives a BeanProcessor through
 * its phases in sequence. During those phases registerSynthetic adds the SYNTHETIC rows as beans
 * whose creators fetch instances from a runtime map. Resources the processor emits land in the
 * output directory, and the bytecode transformers it hands out are applied to the library class
 * bytes and written there too.
 */
import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.BytecodeTransformer;
import io.quarkus.arc.processor.ResourceOutput;
import io.quarkus.gizmo.FieldDescriptor;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.gizmo.ResultHandle;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.enterprise.context.Dependent;
import javax.inject.Singleton;

import org.jboss.jandex.DotName;
import org.jboss.jandex.Indexer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

/**
 * Build step run by Maven after compile (what ArcProcessor does in a Quarkus build): generates the
 * ArC components for the beans that the start and the request paths look up, and writes them, the
 * ComponentsProvider service file and the transformed unproxyable bean classes to the class output
 * given as the only argument. Synthetic beans take their instances from ArcRecorder.supplierMap,
 * under their bean class name, where the SyntheticBeansProcessor tasks put the suppliers.
 */
public class GenerateBeans {

    /**
     * Class names indexed as the explicit bean archive content; each must exist as a .class
     * resource on the class path, because main indexes the stream it opens for every entry.
     */
    static final String[] BEANS = {
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.security.spi.runtime.AuthorizationController",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.runtime.VertxProducer",
            "io.smallrye.config.inject.ConfigProducer",
            "io.quarkus.infinispan.client.runtime.InfinispanClientProducer",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService",
            "io.smallrye.health.SmallRyeHealthReporter",
            "io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory",
            "io.smallrye.health.registry.LivenessHealthRegistry",
            "io.smallrye.health.registry.ReadinessHealthRegistry",
            "io.smallrye.health.registry.StartupHealthRegistry",
            "io.smallrye.health.registry.WellnessHealthRegistry",
            "io.quarkus.oidc.runtime.OidcAuthenticationMechanism",
            "io.quarkus.oidc.runtime.OidcIdentityProvider",
            "io.quarkus.oidc.runtime.DefaultTenantConfigResolver",
            "io.quarkus.oidc.runtime.DefaultTokenStateManager",
            // the qualifier of @ConfigProperty injection points, with its non-binding members
            "org.eclipse.microprofile.config.inject.ConfigProperty",
    };

    /** Synthetic beans: bean class, scope, then the bean types. */
    static final Object[][] SYNTHETIC = {
            { "io.vertx.core.Vertx", Singleton.class, "io.vertx.core.Vertx" },
            { "io.quarkus.oidc.runtime.TenantConfigBean", Singleton.class, "io.quarkus.oidc.runtime.TenantConfigBean" },
            { "io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache", Singleton.class,
                    "io.quarkus.oidc.TokenIntrospectionCache", "io.quarkus.oidc.UserInfoCache" },
            { "io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig", Singleton.class,
                    "io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig" },
            { "org.eclipse.microprofile.openapi.OASFilter", Dependent.class, "org.eclipse.microprofile.openapi.OASFilter" },
    };

    public static void main(String[] args) throws Exception {
        // args[0] is required, and the same directory receives both the emitted resources and the
        // transformed classes.
        File output = new File(args[0]);
        // Classes are read from the libraries alone, never from the class output, which holds the
        // transformed copies of an earlier run.
        List<URL> classPath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // Canonical files are compared so that a relative or differently spelled path to the
            // output still matches and is dropped.
            if (!new File(entry).getCanonicalFile().equals(output.getCanonicalFile())) {
                classPath.add(new File(entry).toURI().toURL());
            }
        }
        // A null parent limits lookups to these URLs and the bootstrap classes, so classes of the
        // running build tool are not seen unless listed here.
        ClassLoader classLoader = new URLClassLoader(classPath.toArray(new URL[0]), null);
        Indexer indexer = new Indexer();
        for (String bean : BEANS) {
            // A class name becomes a resource path, e.g. io.vertx.core.Vertx becomes
            // io/vertx/core/Vertx.class.
            try (InputStream in = classLoader.getResourceAsStream(bean.replace('.', '/') + ".class")) {
                indexer.index(in);
            }
        }
        // The completed index of the listed classes is the base; the fresh concurrent map is
        // handed to buildBeanArchiveIndex for the classes it resolves through classLoader beyond
        // that base.
        var index = BeanArchives.buildBeanArchiveIndex(classLoader, new ConcurrentHashMap<>(), indexer.complete());
        // One index serves as both bean archive and application index. Unused beans are kept, and
        // unproxyable classes are rewritten through transformers rather than rejected. Service
        // provider resources go under META-INF/services of the output, all other resources to its
        // root.
        BeanProcessor processor = BeanProcessor.builder()
                .setBeanArchiveIndex(index)
                .setApplicationIndex(index)
                .setRemoveUnusedBeans(false)
                .setTransformUnproxyableClasses(true)
                .setOutput(resource -> resource.writeTo(resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER
                        ? new File(output, "META-INF/services") : output))
                .addBeanRegistrar(GenerateBeans::registerSynthetic)
                .build();
        // Collects the transformers that initialization, validation and resource generation hand
        // out, applied only after every phase is done.
        List<BytecodeTransformer> transformers = new ArrayList<>();
        // Phases run in dependency order: contexts and scopes before beans, then the by-type map
        // built from the registered beans, before observers, initialization and validation resolve
        // injection points.
        processor.registerCustomContexts();
        processor.registerScopes();
        processor.registerBeans();
        processor.getBeanDeployment().initBeanByTypeMap();
        processor.registerSyntheticObservers();
        processor.initialize(transformers::add, List.of());
        // Validation problems go to processValidationErrors, which fails the build instead of
        // writing classes for an invalid deployment.
        processor.processValidationErrors(processor.validate(transformers::add));
        processor.generateResources(null, new HashSet<>(), transformers::add, true);
        for (BytecodeTransformer transformer : transformers) {
            String path = transformer.getClassToTransform().replace('.', '/') + ".class";
            ClassReader reader = new ClassReader(classLoader.getResourceAsStream(path).readAllBytes());
            // Passing the reader lets ClassWriter copy untouched parts as they are; COMPUTE_MAXS
            // recomputes only maximum stack and locals, not stack map frames.
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
            reader.accept(transformer.getVisitorFunction().apply(transformer.getClassToTransform(), writer), 0);
            // The target mirrors the package, e.g. a.b.C lands at output/a/b/C.class, replacing
            // any earlier file; parent directories are created first.
            Path target = output.toPath().resolve(path);
            Files.createDirectories(target.getParent());
            Files.write(target, writer.toByteArray());
        }
    }

    /**
     * The scope column is typed Object, hence the unchecked cast to an annotation class.
     */
    @SuppressWarnings("unchecked")
    static void registerSynthetic(BeanRegistrar.RegistrationContext context) {
        // Each row holds the bean class name, the scope annotation class and, from index 2 on, the
        // bean types, added one by one.
        for (Object[] bean : SYNTHETIC) {
            var configurator = context.configure(DotName.createSimple((String) bean[0]))
                    .scope((Class<? extends java.lang.annotation.Annotation>) bean[1]).unremovable();
            for (int i = 2; i < bean.length; i++) {
                configurator.addType(DotName.createSimple((String) bean[i]));
            }
            // The creator body reads ArcRecorder.supplierMap, looks up the column 0 name and
            // returns what that supplier's get yields. Keys must match what the start-up tasks
            // store, e.g. io.vertx.core.Vertx in SyntheticBeansProcessor initRuntime, and the map
            // must be filled before the first instance is created.
            configurator.creator(method -> {
                ResultHandle suppliers = method.readStaticField(
                        FieldDescriptor.of("io.quarkus.arc.runtime.ArcRecorder", "supplierMap", Map.class));
                ResultHandle supplier = method.invokeInterfaceMethod(
                        MethodDescriptor.ofMethod(Map.class, "get", Object.class, Object.class), suppliers,
                        method.load((String) bean[0]));
                method.returnValue(method.invokeInterfaceMethod(
                        MethodDescriptor.ofMethod(Supplier.class, "get", Object.class), supplier));
            });
            configurator.done();
        }
    }
}
