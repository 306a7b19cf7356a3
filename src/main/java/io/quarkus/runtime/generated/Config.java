/*
 * Fills the static configuration roots by reflection: readRoots finds each field whose type
 * carries @ConfigRoot, builds its prefix and lets readGroup walk the type. readGroup sends nested
 * groups back into itself, Map fields to readMap and leaf fields to a Converter built by
 * converter. readConfig runs this walk twice, first to gather defaults into a map and then to read
 * from the configuration that holds them. Each pass replaces every root with a new instance.
 */
package io.quarkus.runtime.generated;

import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * The configuration roots that the start-up tasks read. readConfig fills each root from the
 * configuration (application.properties, environment, system properties) and its @ConfigItem
 * defaults, and registers that configuration, defaults included, as the application's Config.
 */
public class Config {

    /**
     * These stay null until readConfig runs, and the first pass already sets them to roots read
     * without defaults.
     */
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static HttpConfiguration HttpConfiguration;
    public static OidcConfig OidcConfig;
    public static TlsConfig TlsConfig;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static VertxConfiguration VertxConfiguration;
    public static LiveReloadConfig LiveReloadConfig;
    public static ShutdownConfig ShutdownConfig;
    public static LogConfig LogConfig;
    public static LogBuildTimeConfig LogBuildTimeConfig;
    public static ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig;
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static InfinispanClientRuntimeConfig InfinispanClientRuntimeConfig;

    /**
     * One key segment: quoted text, which may hold dots, or a run with no dot or quote. For the
     * rest "tenant-b.tenant-enabled" it matches "tenant-b"; for "\"a.b\".x" it matches "\"a.b\"".
     */
    private static final Pattern SEGMENT = Pattern.compile("(\"[^\"]+\"|[^.\"]+)");

    public static void readConfig() {
        // The first pass only gathers the defaults; the second reads every root from the
        // configuration that holds them, so that plain MicroProfile lookups see them too.
        Map<String, String> defaults = new HashMap<>();
        // This configuration lacks the defaults, so items that rely only on a default read as
        // absent in this pass.
        readRoots(builder().build(), defaults);
        // A new builder gives the same sources as the first pass, now with the gathered defaults
        // beneath them.
        SmallRyeConfig config = builder().withDefaultValues(defaults).build();
        QuarkusConfigFactory.setConfig(config);
        // a configuration that an earlier lookup left registered gives way to this one
        ConfigProviderResolver.instance().releaseConfig(ConfigProviderResolver.instance().getConfig());
        // A null defaults map stops readGroup from recording defaults a second time.
        readRoots(config, null);
    }

    private static SmallRyeConfigBuilder builder() {
        // The host source gets an ordinal just above the lowest int, so any source with a higher
        // ordinal overrides its values.
        return ConfigUtils.configBuilder(true, LaunchMode.NORMAL).withSources(new HttpHostConfigSource(Integer.MIN_VALUE + 100));
    }

    private static void readRoots(SmallRyeConfig config, Map<String, String> defaults) {
        try {
            // SEGMENT is also a declared field, but Pattern carries no @ConfigRoot, so it is
            // passed over.
            for (Field field : Config.class.getDeclaredFields()) {
                if (field.getType().isAnnotationPresent(ConfigRoot.class)) {
                    // getConstructor finds only a public no-argument constructor; if none exists,
                    // the failure becomes an IllegalStateException below.
                    Object root = field.getType().getConstructor().newInstance();
                    ConfigRoot configRoot = field.getType().getAnnotation(ConfigRoot.class);
                    // The suffix regex strips Config, Configuration, RunTimeConfig or
                    // BuildTimeConfig before hyphenating: HttpConfiguration and
                    // HttpBuildTimeConfig both give "http", so both read under "quarkus.http".
                    String name = configRoot.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
                            ? StringUtil.hyphenate(field.getType().getSimpleName()
                                    .replaceFirst("(Run[Tt]ime|BuildTime)?Config(uration)?$", ""))
                            : configRoot.name();
                    readGroup("quarkus." + name, root, config, defaults);
                    field.set(null, root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readGroup(String prefix, Object group, SmallRyeConfig config, Map<String, String> defaults)
            throws ReflectiveOperationException {
        // Superclass fields are included, so inherited items are read under the same prefix.
        for (Field field : fields(group.getClass())) {
            int modifiers = field.getModifiers();
            // Only mutable instance fields hold values, so synthetic, static and final fields are
            // skipped.
            if (field.isSynthetic() || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            field.setAccessible(true);
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            String itemName = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
            // A field with no @ConfigItem is treated as hyphenated. So field enableForwardedPrefix
            // under "quarkus.http.proxy" reads "quarkus.http.proxy.enable-forwarded-prefix";
            // PARENT keeps the prefix unchanged.
            String name = itemName.equals(ConfigItem.PARENT) ? prefix
                    : prefix + "." + (itemName.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(field.getName())
                            : itemName.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : itemName);
            if (field.getType().isAnnotationPresent(ConfigGroup.class)) {
                Object value = field.getType().getDeclaredConstructor().newInstance();
                readGroup(name, value, config, defaults);
                field.set(group, value);
            } else if (field.getType() == Map.class) {
                Set<String> exclude = new HashSet<>();
                if (name.equals(prefix)) {
                    // keys of a map that shares its parent's prefix are the names that no sibling item takes
                    fieldNames(group.getClass(), exclude);
                    // Index 1 is the map's value type, whose field names may also appear directly
                    // under the shared prefix.
                    fieldNames(rawType(typeArgument(field.getGenericType(), 1)), exclude);
                }
                field.set(group, readMap(name, field.getGenericType(), config, defaults, exclude));
            } else {
                // a @ConvertWith converter stands for the innermost element type
                Converter<?> converter = converter(field.getGenericType(), config, field.isAnnotationPresent(ConvertWith.class)
                        ? field.getAnnotation(ConvertWith.class).value().getDeclaredConstructor().newInstance()
                        : null);
                // Defaults are recorded only in the first pass and only for leaf items that
                // declare one; groups and maps record theirs by recursing.
                if (defaults != null && item != null && !item.defaultValue().equals(ConfigItem.NO_DEFAULT)) {
                    defaults.put(name, item.defaultValue());
                }
                Optional<?> value = config.getOptionalValue(name, converter);
                if (value.isPresent()) {
                    field.set(group, value.get());
                } else if (field.getType().getSimpleName().startsWith("Optional")) {
                    field.set(group, converter.convert(""));
                } else if (field.getType() == List.class || field.getType() == Set.class) {
                    // An absent List or Set becomes an empty mutable collection; any other absent
                    // leaf keeps the value from its field initializer.
                    field.set(group, field.getType() == List.class ? new ArrayList<>() : new HashSet<>());
                }
            }
        }
    }

    private static Map<String, Object> readMap(String name, Type type, SmallRyeConfig config, Map<String, String> defaults,
            Set<String> exclude) throws ReflectiveOperationException {
        Map<String, Object> map = new HashMap<>();
        Type valueType = typeArgument(type, 1);
        // Every property name is scanned, so each map costs one pass over the whole configuration.
        for (String property : config.getPropertyNames()) {
            if (!property.startsWith(name + ".")) {
                continue;
            }
            Matcher matcher = SEGMENT.matcher(property.substring(name.length() + 1));
            // Only the first segment after the prefix names an entry. Once an entry is read whole,
            // later properties with the same first segment are skipped by the containsKey test.
            if (!matcher.lookingAt() || exclude.contains(matcher.group(1))
                    || map.containsKey(matcher.group(1).replace("\"", ""))) {
                continue;
            }
            // The entry prefix keeps any quotes, so nested lookups use the quoted spelling while
            // the map key drops the quotes.
            String entryName = name + "." + matcher.group(1);
            Object value;
            if (rawType(valueType) == Map.class) {
                // Nested maps get no exclusions, so every first segment under the entry becomes a
                // key.
                value = readMap(entryName, valueType, config, defaults, Set.of());
            } else if (rawType(valueType).isAnnotationPresent(ConfigGroup.class)) {
                value = rawType(valueType).getDeclaredConstructor().newInstance();
                readGroup(entryName, value, config, defaults);
            } else {
                // An absent plain value is stored as a null entry.
                value = config.getOptionalValue(entryName, converter(valueType, config, null)).orElse(null);
            }
            map.put(matcher.group(1).replace("\"", ""), value);
        }
        return map;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Fields are gathered from the class itself first, then from each superclass up to Object.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            fields.addAll(List.of(c.getDeclaredFields()));
        }
        return fields;
    }

    private static void fieldNames(Class<?> type, Set<String> names) {
        for (Field field : fields(type)) {
            names.add(StringUtil.hyphenate(field.getName()));
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            // A PARENT group's own items sit directly under the prefix, so their names are
            // excluded too; explicit names are added unless they start with "<<".
            if (item != null && item.name().equals(ConfigItem.PARENT) && field.getType().isAnnotationPresent(ConfigGroup.class)) {
                fieldNames(field.getType(), names);
            } else if (item != null && !item.name().startsWith("<<")) {
                names.add(item.name());
            }
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type, SmallRyeConfig config, Converter<?> element) {
        Class<?> raw = rawType(type);
        if (raw == Optional.class) {
            return Converters.newOptionalConverter(converter(typeArgument(type, 0), config, element));
        } else if (raw == List.class) {
            return Converters.newCollectionConverter(converter(typeArgument(type, 0), config, element), ArrayList::new);
        } else if (raw == Set.class) {
            return Converters.newCollectionConverter(converter(typeArgument(type, 0), config, element), HashSet::new);
        } else if (element != null) {
            return element;
        }
        // Enums use HyphenateEnumConverter; requireConverter throws when the type has no
        // registered converter.
        return raw.isEnum() ? new HyphenateEnumConverter(raw) : config.requireConverter(raw);
    }

    private static Class<?> rawType(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    private static Type typeArgument(Type type, int index) {
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }
}
