// Stand-in for the cosmetic-armor mod's slots: index 0 feet to 3 head, each a cosmetic stack or skin armor.
package lain.mods.cos.api.inventory;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class CAStacksBase {

    private final ItemStack[] stacks = new ItemStack[4];
    private final boolean[] skinArmor = new boolean[4];

    public CAStacksBase() { Arrays.fill(stacks, ItemStack.EMPTY); }

    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }

    public boolean isSkinArmor(int slot) { return skinArmor[slot]; }

    public void setSkinArmor(int slot, boolean skin) { skinArmor[slot] = skin; }
}
