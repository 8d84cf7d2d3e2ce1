// Stand-in for Minecraft's client: one player, worn and cosmetic items (or "hide") from arguments such as
// head=iron_helmet:party_hat; prints getItemBySlot for every slot.
package net.minecraft.client.main;

import java.util.Locale;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import lain.mods.cos.api.CosArmorAPI;
import lain.mods.cos.api.inventory.CAStacksBase;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class Main {

    public static void main(String[] args) {
        Player player = new Player(new GameProfile(UUID.randomUUID(), "Player"));
        CAStacksBase cosmetic = new CAStacksBase();
        for (String arg : args) {
            String[] items = arg.split("[=:]");
            EquipmentSlot slot = EquipmentSlot.valueOf(items[0].toUpperCase(Locale.ROOT));
            if (!items[1].isEmpty()) player.setItemSlot(slot, new ItemStack(items[1]));
            if (items.length < 3) continue;
            if (items[2].equals("hide")) cosmetic.setSkinArmor(slot.getIndex(), true);
            else cosmetic.setStackInSlot(slot.getIndex(), new ItemStack(items[2]));
        }
        CosArmorAPI.setCAStacksClient(player.getUUID(), cosmetic);
        for (EquipmentSlot slot : EquipmentSlot.values()) System.out.println(slot + " -> " + player.getItemBySlot(slot));
    }
}
