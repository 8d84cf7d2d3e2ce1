// Stand-in for Minecraft's item stack (not rebuilt here): an item by name, or EMPTY.
package net.minecraft.world.item;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack("EMPTY");

    private final String item;

    public ItemStack(String item) { this.item = item; }

    public boolean isEmpty() { return this == EMPTY; }

    @Override public String toString() { return item; }
}
