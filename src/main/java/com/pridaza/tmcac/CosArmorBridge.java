package com.pridaza.tmcac;

import lain.mods.cos.api.CosArmorAPI;
import lain.mods.cos.api.inventory.CAStacksBase;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Thin wrapper around the CosmeticArmorReworked API that decides, per (player, slot)
 * lookup, what the cosmetic mod wants rendered.
 *
 * A slot marked as skin armor hides the slot; a non-empty cosmetic stack overrides it;
 * anything else leaves the original result untouched.
 */
public final class CosArmorBridge {

    private CosArmorBridge() {}

    public enum Decision {
        /** Caller should return whatever the underlying getItemBySlot returned. */
        PASS_THROUGH,
        /** Caller should return {@link ItemStack#EMPTY} (skin armor set for this slot). */
        HIDE,
        /** Caller should return the cosmetic stack in the out-holder. */
        OVERRIDE
    }

    /** Maps an armor {@link EquipmentSlot} to the 0..3 index CosArmorAPI expects (-1 if none). */
    public static int armorIndex(EquipmentSlot slot) {
        // Null and non-armor slots map to -1, which makes resolve pass through without touching
        // the cosmetic API.
        if (slot == null || slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) return -1;
        // The indexes run from feet (0) up to head (3), in the order the cosmetic slots are
        // indexed.
        return switch (slot) {
            case FEET  -> 0;
            case LEGS  -> 1;
            case CHEST -> 2;
            case HEAD  -> 3;
            default    -> -1;
        };
    }

    /**
     * Resolve the cosmetic decision for one (player, slot) lookup.
     *
     * @param player    the player whose getItemBySlot was intercepted.
     * @param slot      the slot being queried; non-armor slots pass through.
     * @param outHolder out-holder set to the cosmetic stack on {@link Decision#OVERRIDE}.
     *                  Must be a 1-length array; element is overwritten or left unchanged.
     * @return the decision; never {@code null}.
     */
    public static Decision resolve(Player player, EquipmentSlot slot, ItemStack[] outHolder) {
        int idx = armorIndex(slot);
        if (idx < 0) return Decision.PASS_THROUGH;

        // The cosmetic data is the client's, by UUID, which the integrated server's player shares,
        // so a server-side lookup (armor, protection, durability) keeps the real item.
        if (!player.level().isClientSide()) return Decision.PASS_THROUGH;
        // Null means no cosmetic data for this player, so the real item stays.
        CAStacksBase stacks = CosArmorAPI.getCAStacksClient(player.getUUID());
        if (stacks == null) return Decision.PASS_THROUGH;

        // Skin armor is checked before the stack, so hiding wins even when a cosmetic item is also
        // set.
        if (stacks.isSkinArmor(idx)) return Decision.HIDE;

        ItemStack cosmetic = stacks.getStackInSlot(idx);
        // An empty cosmetic slot leaves the real or transmog item visible.
        if (cosmetic == null || cosmetic.isEmpty()) return Decision.PASS_THROUGH;

        // The holder is written only here. Callers must clear it first so a stale stack is not
        // read back.
        outHolder[0] = cosmetic;
        return Decision.OVERRIDE;
    }
}
