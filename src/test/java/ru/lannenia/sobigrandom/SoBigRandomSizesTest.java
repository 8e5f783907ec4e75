/*
 * Runs the simulated game through Main and checks its printed lines and the size file left in a
 * fresh temporary world. play swaps standard input and output around one whole run, from server
 * start to the stopping event at end of input. Most tests reuse the loader that defined this
 * class; one starts a second loader whose server side never ran the mod's main entrypoints.
 */
package ru.lannenia.sobigrandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import net.fabricmc.loader.Knot;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoBigRandomSizesTest {
    private final ClassLoader game = getClass().getClassLoader();
    @TempDir
    Path world;

    // Plays the lines on the world in the game that this loader started; returns what it printed.
    private List<String> play(ClassLoader loader, String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Main reads one command per line, stops at end of input and then fires the server
        // stopping event.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) new String[] {world.toString()});
        } finally {
            System.setOut(out);
        }
        // Decoded as UTF-8 to match the PrintStream above, so the Cyrillic replies checked below
        // compare correctly.
        return printed.toString("UTF-8").lines().toList();
    }

    private Properties stored() throws Exception {
        Properties sizes = new Properties();
        try (Reader reader = Files.newBufferedReader(world.resolve("data/sobig_random_sizes.properties"))) {
            sizes.load(reader);
        }
        return sizes;
    }

    @Test
    void firstJoinClaimsOneSizeForWorldAndBust() throws Exception {
        List<String> printed = play(game, "join Ann female", "tick 2");
        Properties sizes = stored();
        assertEquals(1, sizes.size());
        // The one stored value times 0.4 is the printed size: a stored 3 gives 3 * 0.4F, which
        // prints as 1.2.
        assertEquals(List.of("bust size " + Integer.parseInt((String) sizes.elements().nextElement()) * 0.4F), printed);
    }

    @Test
    void storedSizeIsAppliedAndOnlyGoodEntriesAreSavedOnStop() throws Exception {
        String bea = new ServerPlayer("Bea", true).getUUID().toString();
        Files.createDirectories(world.resolve("data"));
        // Four entries: a valid one for Bea, a key that is not a UUID, a value that is not a
        // number and a size of 9; only Bea's is expected back.
        Files.writeString(world.resolve("data/sobig_random_sizes.properties"), bea + "=3\nbad=2\n" + UUID.randomUUID() + "=x\n" + UUID.randomUUID() + "=9");
        assertLinesMatch(List.of(".*WARN.*", ".*WARN.*", "bust size 1.2"), play(game, "join Bea female", "tick 1"));
        assertEquals(Map.of(bea, "3"), stored());
    }

    @Test
    void storeKeepsFirstClaimAndRefusesInvalidProposals() throws Exception {
        WorldSizeStore store = new WorldSizeStore(world);
        UUID player = UUID.randomUUID();
        assertEquals(2, store.claimIfAbsent(player, 2));
        // A second proposal returns the first claim, 2, instead of storing 4.
        assertEquals(2, store.claimIfAbsent(player, 4));
        assertThrows(IllegalArgumentException.class, () -> store.claimIfAbsent(player, 6));
    }

    @Test
    void operatorCommandStoresAndReportsDelivery() throws Exception {
        // Expected in order: Cid stored and delivered, Dee stored but not delivered, the slash
        // form at permission 0 finding no command, 6 failing the integer range, then size 4 shown
        // as 4 * 0.4 = 1.6.
        assertLinesMatch(List.of(".* Cid и отправлен клиенту.", ".* Dee; .* не отправлен .*", "Unknown or incomplete command", ".* found 6", "bust size 1.6"),
                play(game, "join Cid female", "join Dee", "sobig size 4 Cid", "sobig size 4 Dee", "/sobig size 4 Cid", "sobig size 6 Cid", "tick 1"));
        assertEquals(2, stored().size());
    }

    @Test
    void wardrobeLocksOnlyTheBustSizeSlider() throws Exception {
        // The first line is the command reply; in the wardrobe only the bust size slider turns
        // inactive with a fixed-size label, and a key press on it still leaves 1.2.
        assertLinesMatch(List.of(".*", "bust size 1.2", "wildfire_gender.wardrobe_slider_cleavage [active]", "Fixed size: 3 (150%) [inactive]", "bust size 1.2"),
                play(game, "join Eda female", "sobig size 3 Eda", "tick 1", "wardrobe", "key"));
    }

    @Test
    void maleProfileAndServerWithoutModClaimNothing() throws Exception {
        assertEquals(List.of("bust size 0.6"), play(game, "join Fin male", "tick 70"));
        // A fresh loader with serverHasMod false: the client warns that the server lacks support
        // and keeps the default 0.6.
        assertLinesMatch(List.of(".*WARN.*does not support.*", "bust size 0.6", "bust size 0.6"), play(Knot.start(false), "join Gia female", "tick 70", "tick 9"));
        assertEquals(0, stored().size());
    }
}
