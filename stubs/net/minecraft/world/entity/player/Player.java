// Stand-in for Minecraft's player (not rebuilt here): a profile and the item worn in each slot.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Player {

    private final GameProfile profile;
    private final Map<EquipmentSlot, ItemStack> worn = new EnumMap<>(EquipmentSlot.class);

    public Player(GameProfile profile) { this.profile = profile; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return worn.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { worn.put(slot, stack); }

    public UUID getUUID() { return profile.getId(); }

    public GameProfile getGameProfile() { return profile; }
}
