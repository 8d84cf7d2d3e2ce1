// Stand-in for the cosmetic-armor mod's API: the cosmetic slots synced to this client per player, or null.
package lain.mods.cos.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lain.mods.cos.api.inventory.CAStacksBase;

public final class CosArmorAPI {

    private static final Map<UUID, CAStacksBase> CLIENT = new HashMap<>();

    public static CAStacksBase getCAStacksClient(UUID uuid) { return CLIENT.get(uuid); }

    public static void setCAStacksClient(UUID uuid, CAStacksBase stacks) { CLIENT.put(uuid, stacks); }
}
