/*
 * Decides at mixin-config load whether the compat mixin is applied. onLoad probes for one class
 * from each mod without initializing it and stores whether both were found. shouldApplyMixin then
 * returns that flag for every mixin in the config. The remaining hooks do nothing or return null.
 */
package com.pridaza.tmcac.mixin;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies {@link PlayerGetItemBySlotMixin} only when BOTH mods are present:
 * transmog provides {@code com.hidoni.transmog.TransmogUtils} and
 * cosmeticarmorreworked provides {@code lain.mods.cos.api.CosArmorAPI}. If either
 * is missing, the mixin is skipped.
 */
public final class TmcacMixinPlugin implements IMixinConfigPlugin {

    /**
     * Set only in onLoad and read by shouldApplyMixin, so it stays false until onLoad has run.
     */
    private boolean bothPresent;

    @Override
    public void onLoad(String mixinPackage) {
        boolean cos = classExists("lain.mods.cos.api.CosArmorAPI");
        boolean tm  = classExists("com.hidoni.transmog.TransmogUtils");
        bothPresent = cos && tm;
        System.out.println("[TMCAC/mixin-plugin] cosmeticarmorreworked=" + cos
                + " transmog=" + tm
                + " -> apply=" + bothPresent);
    }

    private static boolean classExists(String fqcn) {
        try {
            // Passing false loads the class without running its static initializers, using this
            // plugin's own class loader.
            Class.forName(fqcn, false, TmcacMixinPlugin.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override public String  getRefMapperConfig()                                   { return null; }
    @Override public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return bothPresent;
    }
    @Override public void    acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    /**
     * Null adds no mixins beyond those listed in the config.
     */
    @Override public List<String> getMixins()                                       { return null; }
    @Override public void    preApply(String targetClassName, ClassNode classNode, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void    postApply(String targetClassName, ClassNode classNode, String mixinClassName, IMixinInfo mixinInfo) {}
}
