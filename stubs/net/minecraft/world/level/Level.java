// Stand-in for Minecraft's world (not rebuilt here): the client's or the server's.
package net.minecraft.world.level;

public record Level(boolean isClientSide) {}
