package com.pridaza.tmcac;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Entry point for the compat jar.
 *
 * The real work is in {@link com.pridaza.tmcac.mixin.PlayerGetItemBySlotMixin}, which
 * {@code @Mixin}s onto {@code net.minecraft.world.entity.player.Player} and re-asserts
 * cosmeticarmorreworked's cosmetic stack as the returned armor item. The mixin is gated by
 * {@link com.pridaza.tmcac.mixin.TmcacMixinPlugin} so it is only applied when BOTH
 * transmog and cosmeticarmorreworked are present. The body of this class only runs
 * its init log; all behaviour lives in the mixin.
 */
@Mod(TransmogCosArmorCompat.MOD_ID)
public final class TransmogCosArmorCompat {

    public static final String MOD_ID = "transmog_cosmeticarmor_compat";
    /**
     * These mod ids are passed to ModList.isLoaded and must match the ids those mods register.
     */
    public static final String COSARMOR_ID = "cosmeticarmorreworked";
    public static final String TRANSMOG_ID = "transmog";

    private static final Logger LOG = LogUtils.getLogger();

    /**
     * Debug logging is OFF by default. Enable per-run via {@code -Dtmcac.debug=true}.
     */
    public static final boolean DEBUG = Boolean.getBoolean("tmcac.debug");

    /**
     * The constructor only logs. A missing mod never throws here; whether the mixin applies is
     * decided by the mixin plugin.
     */
    public TransmogCosArmorCompat() {
        boolean cos   = ModList.get().isLoaded(COSARMOR_ID);
        boolean trans = ModList.get().isLoaded(TRANSMOG_ID);
        LOG.info("[TMCAC] init — cosmeticarmorreworked={} transmog={}", cos, trans);
        if (!cos || !trans) {
            // The mixin plugin declines the mixin in this case; only report it.
            LOG.info("[TMCAC] One of the two target mods is absent; compat mixin stays inactive. "
                    + "No-op, no crash.");
        }
    }

    /** Cheap-when-disabled debug hook for use from the mixin. */
    public static void debug(String fmt, Object... args) {
        // DEBUG is read once at class init. The caller still evaluates its arguments, so callers
        // check DEBUG first to skip building them.
        if (DEBUG) LOG.info("[TMCAC] " + fmt, args);
    }
}
