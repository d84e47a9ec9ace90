// Stand-in for Forge 47's mod loader, not the real class.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Options;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

/**
 * Loads each mod whose META-INF/mods.toml is on the classpath: among the classes of the folder
 * beside it, constructs the @Mod class of each modId, registers its @Mod.EventBusSubscriber classes
 * for the running Dist on the bus they name, then posts RegisterKeyMappingsEvent on the mod's own bus.
 */
public class ModLoader {
    /** The stand-in runs single-player: a client with an integrated server. */
    public static final Dist DIST = Dist.CLIENT;

    public static void loadMods(Options options) {
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // Reads classes from a folder on disk; Forge also loads mods packed in jars.
                List<Class<?>> classes = classesBeside(Path.of(toml.toURI()).getParent().getParent());
                // Matches modId by pattern rather than parsing TOML as Forge does.
                Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
                while (modId.find()) {
                    loadMod(modId.group(1), classes, options);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }

    private static List<Class<?>> classesBeside(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false,
                        ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }

    private static void loadMod(String modId, List<Class<?>> classes, Options options)
            throws ReflectiveOperationException {
        IEventBus modBus = new EventBus();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(DIST)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // The only event posted on the mod bus here; Forge also posts setup events such as
        // FMLCommonSetupEvent.
        modBus.post(new RegisterKeyMappingsEvent(options));
    }
}
