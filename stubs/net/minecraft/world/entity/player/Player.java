// Stand-in for Minecraft's player (not rebuilt here): its world, a profile and the item worn in each slot.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Player, which is abstract, this stub is built directly from a level and a
 * profile.
 */
public class Player {

    private final Level level;
    private final GameProfile profile;
    private final Map<EquipmentSlot, ItemStack> worn = new EnumMap<>(EquipmentSlot.class);

    public Player(Level level, GameProfile profile) { this.level = level; this.profile = profile; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return worn.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { worn.put(slot, stack); }

    public Level level() { return level; }

    public UUID getUUID() { return profile.getId(); }

    public GameProfile getGameProfile() { return profile; }
}
