/*
 * Checks the mod in two ways: three tests start a fresh java process with the stub loader Launch
 * as main and search its combined output, and one calls CosArmorBridge.resolve in this JVM. run
 * builds that process from this JVM's class path, with the compiled stubs directory swapped for
 * the path it is given. A test can therefore alter a private copy made by copyStubs and leave the
 * shared stubs as they are.
 */
package com.pridaza.tmcac;

import static com.pridaza.tmcac.CosArmorBridge.resolve;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.pridaza.tmcac.CosArmorBridge.Decision;

import lain.mods.cos.api.CosArmorAPI;
import lain.mods.cos.api.inventory.CAStacksBase;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;

/** Each job through the start, in a JVM of its own as Mixin boots once per JVM; then the rules, without Mixin. */
class TmcacTest {

    /**
     * Must be absolute to match the entry in java.class.path that run replaces; if the two differ,
     * replace changes nothing and the child JVM runs the unaltered stubs.
     */
    private static final Path STUBS = Path.of("target/test-classes").toAbsolutePath();

    @Test
    void cosmeticChoiceWinsAtGetItemBySlotAndDebugLogsEachDecision() throws Exception {
        // Traced from run's arguments: head shows party_hat while the server keeps iron_helmet,
        // and chest's hide gives EMPTY. Feet has no worn item yet shows the cosmetic
        // leather_boots, and legs, with no cosmetic, passes through.
        assertHas(run(STUBS, true), "transmog=true -> apply=true", "[TMCAC] init",
                "HEAD -> party_hat (server: iron_helmet)", "CHEST -> EMPTY (server: iron_chestplate)",
                "FEET -> leather_boots", "MAINHAND -> iron_sword", "HIDE  entity=Player slot=CHEST",
                "OVER  entity=Player slot=HEAD", "PASS  entity=Player slot=LEGS");
    }

    @Test
    void withOneModAbsentTheMixinStaysInactive() throws Exception {
        Path stubs = copyStubs();
        // Without this probe class Launch leaves transmog out of ModList, so one of the two mods
        // counts as absent.
        Files.delete(stubs.resolve("com/hidoni/transmog/TransmogUtils.class"));
        assertHas(run(stubs, false), "-> apply=false", "mixin stays inactive", "HEAD -> iron_helmet", "CHEST -> iron_chestplate");
    }

    @Test
    void aFailingCosmeticApiKeepsTheOriginalItem() throws Exception {
        // An older cosmetic-armor API whose slots lack isSkinArmor, so resolve throws a linkage error.
        Path stubs = copyStubs();
        Path slots = stubs.resolve("lain/mods/cos/api/inventory/CAStacksBase.class");
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(slots)).accept(node, 0);
        node.methods.removeIf(method -> method.name.equals("isSkinArmor"));
        // Flag 0 recomputes no frames or max sizes, which is enough because dropping a whole
        // method leaves the other methods' frames valid.
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        Files.write(slots, writer.toByteArray());
        assertHas(run(stubs, false), "-> apply=true", "HEAD -> iron_helmet");
    }

    @Test
    void skinArmorWinsOverACosmeticStackAndEmptyOrUnknownPassThrough() {
        // Runs in this JVM without Mixin. Index 3 is HEAD and 2 is CHEST, as in
        // EquipmentSlot.getIndex. HEAD holds both a stack and the skin flag, so HIDE shows the
        // flag decides, and LEGS (index 1) stays EMPTY.
        Player player = new Player(new Level(true), new GameProfile(UUID.randomUUID(), "Player"));
        CAStacksBase stacks = new CAStacksBase();
        stacks.setStackInSlot(3, new ItemStack("party_hat"));
        stacks.setSkinArmor(3, true);
        ItemStack crown = new ItemStack("crown");
        stacks.setStackInSlot(2, crown);
        // The stub map is static, so entries outlive a test; random UUIDs keep players apart.
        CosArmorAPI.setCAStacksClient(player.getUUID(), stacks);
        ItemStack[] holder = new ItemStack[1];

        assertEquals(Decision.HIDE, resolve(player, HEAD, holder));
        assertEquals(Decision.PASS_THROUGH, resolve(player, LEGS, holder));
        assertEquals(Decision.OVERRIDE, resolve(player, CHEST, holder));
        // OVERRIDE hands back the very stack stored in the slot, not a copy.
        assertSame(crown, holder[0]);
        Player stranger = new Player(new Level(true), new GameProfile(UUID.randomUUID(), "Stranger"));
        assertEquals(Decision.PASS_THROUGH, resolve(stranger, HEAD, holder)); // no cosmetic data
    }

    private static Path copyStubs() throws Exception {
        Path copy = Files.createTempDirectory("stubs").resolve("classes");
        // Needs an external cp; since the target classes directory does not exist yet, cp -r
        // creates it with the contents of STUBS.
        assertEquals(0, new ProcessBuilder("cp", "-r", STUBS.toString(), copy.toString()).start().waitFor());
        return copy;
    }

    private static String run(Path stubs, boolean debug) throws Exception {
        Process process = new ProcessBuilder("java", "-cp",
                System.getProperty("java.class.path").replace(STUBS.toString(), stubs.toString()),
                "-Dtmcac.debug=" + debug, "net.neoforged.fml.Launch", "head=iron_helmet:party_hat",
                "chest=iron_chestplate:hide", "legs=iron_leggings", "feet=:leather_boots", "mainhand=iron_sword")
                .redirectErrorStream(true).start();
        // Reads all output before waiting, so a child that fills the pipe cannot block forever;
        // the merged stderr is searched too.
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    private static void assertHas(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " missing from:\n" + out);
    }
}
