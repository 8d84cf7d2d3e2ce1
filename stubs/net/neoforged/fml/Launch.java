// Stand-in for NeoForge's loader, the start: boots Mixin with the mod's mixin configs, loads the game and mods
// through Mixin's transformer, fills ModList, constructs the @Mod class, starts the game.
package net.neoforged.fml;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.common.Mod;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

@SuppressWarnings("unchecked")
public final class Launch extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

    private static final Map<String, String> OTHER_MODS = Map.of(
            "cosmeticarmorreworked", "lain/mods/cos/api/CosArmorAPI.class",
            "transmog", "com/hidoni/transmog/TransmogUtils.class");
    private static final List<String> GAME = List.of("net.minecraft.", "lain.", "com.hidoni.", "com.pridaza.");
    private static final ClassLoader PLAIN = Launch.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IConsumer<Phase> phases;

    public static void main(String[] args) throws Exception {
        Path toml = Path.of(PLAIN.getResource("META-INF/neoforge.mods.toml").toURI());
        MixinBootstrap.init();
        Matcher config = Pattern.compile("config\\s*=\\s*\"(.+)\"").matcher(Files.readString(toml));
        while (config.find()) Mixins.addConfiguration(config.group(1));
        phases.accept(Phase.DEFAULT);
        IMixinTransformer transformer = ((Launch) MixinService.getService()).getInternal(IMixinTransformerFactory.class)
                .createTransformer();
        // A mod id counts as loaded when its probe class is on the class path, not from a
        // discovered mod file as in NeoForge.
        OTHER_MODS.forEach((id, probe) -> {
            if (PLAIN.getResource(probe) != null) ModList.LOADED.add(id);
        });
        // The game's and the mods' classes, each run through Mixin's transformer.
        ClassLoader game = new ClassLoader(PLAIN) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!transformed(name)) return super.loadClass(name, resolve);
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        Path root = toml.getParent().getParent();
        for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
            Mod mod = transformed(name) ? Class.forName(name, false, game).getAnnotation(Mod.class) : null;
            if (mod == null) continue;
            ModList.LOADED.add(mod.value());
            Class.forName(name, true, game).getConstructor().newInstance();
        }
        Class.forName("net.minecraft.client.main.Main", true, game).getMethod("main", String[].class)
                .invoke(null, (Object) args);
    }

    private static boolean transformed(String name) {
        return GAME.stream().anyMatch(name::startsWith)
                && Mixins.getConfigs().stream().noneMatch(c -> name.startsWith(c.getConfig().getMixinPackage()));
    }

    @Override public String getName() { return "Launch"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return PLAIN.getResourceAsStream(name); }
    /** Mixin's default logger drops every message; this one prints them. */
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    @Override public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, PLAIN);
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return findClass(name, init);
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException {
        return getClassNode(name, true, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException {
        return getClassNode(name, transform, 0);
    }
    /**
     * Both flags are ignored: the node is parsed from the plain class-path bytes and no other
     * transformer is run over them.
     */
    @Override public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(classBytes(name)).accept(node, readerFlags);
        return node;
    }

    private static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = PLAIN.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private record Key(String name) implements IPropertyKey {}

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
    @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
    @Override public String getPropertyString(IPropertyKey key, String fallback) {
        return PROPERTIES.containsKey(key) ? String.valueOf(PROPERTIES.get(key)) : fallback;
    }
}
