// Stand-in for Minecraft's client: one player, worn and cosmetic items (or "hide") from arguments such as
// head=iron_helmet:party_hat; prints getItemBySlot for every slot, then for the integrated server's player.
package net.minecraft.client.main;

import java.util.Locale;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import lain.mods.cos.api.CosArmorAPI;
import lain.mods.cos.api.inventory.CAStacksBase;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Main {

    /**
     * Minecraft's own entry point parses launch options and runs the game; this one only reads
     * slot arguments, builds a client and a server player sharing one profile, and prints.
     */
    public static void main(String[] args) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
        Player player = new Player(new Level(true), profile), server = new Player(new Level(false), profile);
        CAStacksBase cosmetic = new CAStacksBase();
        for (String arg : args) {
            String[] items = arg.split("[=:]");
            EquipmentSlot slot = EquipmentSlot.valueOf(items[0].toUpperCase(Locale.ROOT));
            ItemStack worn = items[1].isEmpty() ? ItemStack.EMPTY : new ItemStack(items[1]);
            player.setItemSlot(slot, worn);
            server.setItemSlot(slot, worn);
            if (items.length < 3) continue;
            if (items[2].equals("hide")) cosmetic.setSkinArmor(slot.getIndex(), true);
            else cosmetic.setStackInSlot(slot.getIndex(), new ItemStack(items[2]));
        }
        CosArmorAPI.setCAStacksClient(player.getUUID(), cosmetic);
        for (EquipmentSlot slot : EquipmentSlot.values())
            System.out.println(slot + " -> " + player.getItemBySlot(slot) + " (server: " + server.getItemBySlot(slot) + ")");
    }
}
