/*
 * Stand-ins for the two outside servers that the service talks to; neither is part of the service.
 * - The OIDC provider, a sign-in service: the WireMock realm of io.quarkus:quarkus-test-oidc-server,
 *   which serves the discovery document and keys of realm "quarkus" and signs tokens. It takes a free
 *   port and points quarkus.oidc.auth-server-url at it.
 * - The Infinispan server: an embedded Hot Rod server of the client's version on localhost:11222
 *   (quarkus.infinispan-client.server-list), with the admin operations, remote query and indexing
 *   that the schemas and the JOB_DETAILS cache need, its state in a temporary folder.
 * main starts both, prints a token that the provider signed for user "alice", then starts the service.
 */

import io.quarkus.runner.ApplicationImpl;
import io.quarkus.test.oidc.server.OidcWiremockTestResource;

import java.nio.file.Files;
import java.util.Set;

import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.configuration.internal.PrivateGlobalConfigurationBuilder;
import org.infinispan.globalstate.ConfigurationStorage;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.core.admin.embeddedserver.EmbeddedServerAdminOperationHandler;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;

public class StandIns {

    public static void startOidcProvider() {
        System.getProperties().putAll(new OidcWiremockTestResource().start());
    }

    public static void startHotRodServer() throws Exception {
        GlobalConfigurationBuilder global = new GlobalConfigurationBuilder();
        global.globalState().enable().configurationStorage(ConfigurationStorage.OVERLAY)
                .persistentLocation(Files.createTempDirectory("hotrod").toString());
        // server mode, as a server runs it: indexed caches then store protobuf
        global.addModule(PrivateGlobalConfigurationBuilder.class).serverMode(true);
        HotRodServerConfigurationBuilder server = new HotRodServerConfigurationBuilder().host("localhost").port(11222)
                .adminOperationsHandler(new EmbeddedServerAdminOperationHandler());
        new HotRodServer().start(server.build(), new DefaultCacheManager(global.build()));
    }

    public static void main(String[] args) throws Exception {
        startOidcProvider();
        startHotRodServer();
        System.out.println("Token of alice: " + OidcWiremockTestResource.getAccessToken("alice", Set.of("user")));
        ApplicationImpl.main(args);
    }
}
