/*
 * After Player.getItemBySlot has produced its result, asks CosArmorBridge what to show for
 * humanoid armor slots and rewrites the return value to match. HIDE becomes the empty stack,
 * OVERRIDE becomes the cosmetic stack that resolve left in the holder array, and PASS_THROUGH
 * keeps the original result. If resolve throws, the original result also stands. Each branch logs
 * only when TransmogCosArmorCompat.DEBUG is set.
 */
package com.pridaza.tmcac.mixin;

import com.pridaza.tmcac.CosArmorBridge;
import com.pridaza.tmcac.TransmogCosArmorCompat;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Runs {@link CosArmorBridge} at RETURN of {@code Player.getItemBySlot} for humanoid
 * armor slots and replaces the returned stack with the cosmetic decision.
 *
 * <p>Priority 1500 is above the default mixin priority of 1000.
 */
@Mixin(value = Player.class, priority = 1500)
public abstract class PlayerGetItemBySlotMixin {

    /**
     * A one-slot out-holder for resolve, kept per Player instance and reused on every armor lookup
     * instead of being allocated per call.
     */
    private final ItemStack[] tmcac$holder = new ItemStack[1];

    @Inject(method = "getItemBySlot",
            at = @At("RETURN"),
            cancellable = true)
    private void tmcac$applyCosArmorPriority(EquipmentSlot slot, CallbackInfoReturnable<ItemStack> cir) {
        // Repeats the armor-type check in armorIndex so that hand slots skip the cast and the
        // bridge call entirely.
        if (slot == null || slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) return;

        Player self = (Player) (Object) this;

        // Cleared first so the holder keeps no stack from an earlier lookup, since resolve writes
        // index 0 only on OVERRIDE.
        tmcac$holder[0] = null;
        CosArmorBridge.Decision d;
        try {
            d = CosArmorBridge.resolve(self, slot, tmcac$holder);
        } catch (Throwable t) {
            // Never let a cosmetic-mod API hiccup break vanilla getItemBySlot.
            if (TransmogCosArmorCompat.DEBUG)
                TransmogCosArmorCompat.debug("resolve threw for slot {} : {}", slot, t.toString());
            // Returning without touching cir leaves the value getItemBySlot already returned.
            return;
        }

        switch (d) {
            case HIDE -> {
                if (TransmogCosArmorCompat.DEBUG)
                    TransmogCosArmorCompat.debug("HIDE  entity={} slot={} transmogReturned={} -> EMPTY",
                            self.getGameProfile().getName(), slot, cir.getReturnValue());
                cir.setReturnValue(ItemStack.EMPTY);
            }
            case OVERRIDE -> {
                if (TransmogCosArmorCompat.DEBUG)
                    TransmogCosArmorCompat.debug("OVER  entity={} slot={} cosmetic={} (was transmog={})",
                            self.getGameProfile().getName(), slot, tmcac$holder[0], cir.getReturnValue());
                // On OVERRIDE, index 0 holds the non-empty cosmetic stack that resolve just
                // stored.
                cir.setReturnValue(tmcac$holder[0]);
            }
            case PASS_THROUGH -> {
                if (TransmogCosArmorCompat.DEBUG)
                    TransmogCosArmorCompat.debug("PASS  entity={} slot={} keep={}",
                            self.getGameProfile().getName(), slot, cir.getReturnValue());
            }
        }
    }
}
