/*
 * Sets system properties before ApplicationImpl.start so that Config.readConfig reads them, and
 * starts the OIDC provider and the Hot Rod server first. Every test shares the one running
 * application. The static accessLog is filled by a handler added after start, and get sends plain
 * requests to the configured port.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.runner.ApplicationImpl;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.test.oidc.server.OidcWiremockTestResource;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.microprofile.config.ConfigProvider;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the stand-ins and the service through ApplicationImpl, with permission policies on three
 * paths, CORS and the access log set, and tries each job over HTTP.
 */
class ApplicationTest {

    /**
     * The handler may be called from threads other than the test thread, so the list must tolerate
     * concurrent adds and reads.
     */
    static final List<String> accessLog = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // Must match the port hard-coded in get.
        System.setProperty("quarkus.http.port", "18080");
        System.setProperty("quarkus.http.cors", "true");
        System.setProperty("quarkus.http.cors.origins", "http://client.example, http://other.example");
        // Setting an item under "tenant-b" makes it an entry of the OIDC named tenants map.
        System.setProperty("quarkus.oidc.tenant-b.tenant-enabled", "false");
        System.setProperty("quarkus.http.access-log.enabled", "true");
        System.setProperty("quarkus.http.access-log.pattern", "%u %r");
        for (String policy : List.of("deny", "permit", "authenticated")) {
            System.setProperty("quarkus.http.auth.permission." + policy + ".paths", "/" + policy + "/*");
            System.setProperty("quarkus.http.auth.permission." + policy + ".policy", policy);
        }
        StandIns.startOidcProvider();
        StandIns.startHotRodServer();
        // Started only after both servers are running, so startup can reach them.
        new ApplicationImpl().start(new String[0]);
        // The handler is added after start, so records logged during startup are not captured.
        Logger.getLogger("io.quarkus.http.access-log").addHandler(new Handler() {
            public void publish(LogRecord record) {
                accessLog.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    static HttpResponse<String> get(String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:18080" + path));
        if (headers.length > 0) {
            // Headers alternate name and value, so an odd count makes the builder throw.
            request.headers(headers);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void unknownPathOnConfiguredPortReachesResteasyNotFound() throws Exception {
        HttpResponse<String> response = get("/nothing-here");
        assertEquals(404, response.statusCode());
        // The 404 comes with an empty body.
        assertEquals("", response.body());
    }

    @Test
    void permissionPoliciesGuardTheirPaths() throws Exception {
        String token = OidcWiremockTestResource.getAccessToken("alice", Set.of("user"));
        // No token gives 401 on a denied path, and a valid token gives 403; the permitted path
        // passes the check and reaches routing, where nothing answers, so 404.
        assertEquals(401, get("/deny/job").statusCode());
        assertEquals(403, get("/deny/job", "Authorization", "Bearer " + token).statusCode());
        assertEquals(404, get("/permit/job").statusCode());
        assertEquals(401, get("/authenticated/job").statusCode());
    }

    @Test
    void corsFilterAnswersListedOriginsOnly() throws Exception {
        // The second listed origin is echoed back, and an unlisted origin gets no allow-origin
        // header.
        HttpResponse<String> response = get("/permit/job", "Origin", "http://other.example");
        assertEquals("http://other.example", response.headers().firstValue("access-control-allow-origin").orElse(null));
        assertTrue(get("/permit/job", "Origin", "http://unknown.example").headers()
                .firstValue("access-control-allow-origin").isEmpty());
    }

    @Test
    void configurationRootsFollowPropertyNamesAndDefaults() {
        assertEquals(18080, Config.HttpConfiguration.port);
        // a map that shares its prefix with the default tenant's items takes only the other names
        assertEquals(Set.of("tenant-b"), Config.OidcConfig.namedTenants.keySet());
        // Read through plain MicroProfile lookup, which only sees what readConfig registered.
        assertEquals(false, ConfigProvider.getConfig().getValue("quarkus.http.proxy.enable-forwarded-prefix", Boolean.class));
    }

    @Test
    void securityChecksStandForEachInterceptorMethod() {
        // For each kind, both the constructor and the intercept method of its interceptor must map
        // to a check named kind plus "Check".
        for (String kind : List.of("PermitAll", "Authenticated", "RolesAllowed", "DenyAll")) {
            String interceptor = "io.quarkus.security.runtime.interceptor." + kind + "Interceptor";
            Object init = SecurityCheckRecorder.getStorage()
                    .getSecurityCheck(new MethodDescription(interceptor, "<init>", new String[0]));
            Object intercept = SecurityCheckRecorder.getStorage().getSecurityCheck(
                    new MethodDescription(interceptor, "intercept", new String[] { "javax.interceptor.InvocationContext" }));
            assertEquals(kind + "Check", init.getClass().getSimpleName());
            assertEquals(kind + "Check", intercept.getClass().getSimpleName());
        }
    }

    @Test
    void healthRoutesReportStatus() throws Exception {
        // The empty route checks "/q/health" itself.
        for (String route : List.of("", "/live", "/ready", "/group", "/well", "/started")) {
            HttpResponse<String> response = get("/q/health" + route);
            assertEquals(200, response.statusCode(), route);
            assertTrue(response.body().contains("\"status\": \"UP\""), route);
            assertTrue(response.body().contains("\"checks\""), route);
        }
    }

    @Test
    void openApiDocumentServedAsYamlAndJson() throws Exception {
        // The bare path returns YAML; the ".json" suffix or a JSON Accept header returns JSON.
        assertTrue(get("/swagger").body().contains("openapi: 3.0.3"));
        assertTrue(get("/swagger.json").body().contains("\"openapi\" : \"3.0.3\""));
        assertTrue(get("/swagger", "Accept", "application/json").body().contains("\"openapi\" : \"3.0.3\""));
    }

    @Test
    void swaggerUiLoadsTheDocument() throws Exception {
        HttpResponse<String> response = get("/swagger-ui/");
        assertEquals(200, response.statusCode());
        assertTrue(response.body().contains("url: '/swagger'"));
        assertEquals(200, get("/swagger-ui/swagger-ui-bundle.js").statusCode());
    }

    @Test
    void bearerTokenSignedByProviderAuthenticates() throws Exception {
        String token = OidcWiremockTestResource.getAccessToken("alice", Set.of("user"));
        // Cutting the last two characters spoils the signature, so the token is refused with 401;
        // the whole token passes and the request ends in 404 since nothing serves the path.
        assertEquals(401, get("/authenticated/job", "Authorization", "Bearer " + token.substring(0, token.length() - 2))
                .statusCode());
        assertEquals(404, get("/authenticated/job", "Authorization", "Bearer " + token).statusCode());
        // The log line may appear after the response arrives, so this polls for up to 50 times 100
        // ms, five seconds.
        for (int i = 0; i < 50 && !accessLog.toString().contains("alice GET /authenticated/job"); i++) {
            Thread.sleep(100);
        }
        assertTrue(accessLog.toString().contains("alice GET /authenticated/job"), accessLog.toString());
    }

    @Test
    void hotRodClientRegistersSchemasAndCreatesJobDetailsCache() {
        RemoteCacheManager manager = Arc.container().instance(RemoteCacheManager.class).get();
        RemoteCache<String, String> schemas = manager.getCache("___protobuf_metadata");
        assertTrue(schemas.keySet().containsAll(List.of("library.proto",
                "org/infinispan/protostream/message-wrapping.proto", "org/infinispan/query/remote/client/query.proto")));
        RemoteCache<String, String> jobs = manager.getCache("JOB_DETAILS");
        // A put then get round trip shows the cache exists on the server.
        jobs.put("job-1", "SCHEDULED");
        assertEquals("SCHEDULED", jobs.get("job-1"));
    }
}
