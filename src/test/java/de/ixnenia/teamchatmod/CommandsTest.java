/*
 * Drives the host through HostTest.run with typed lines and checks the mod's start message, its
 * /teamchatmod and /tcmod commands, and the JSON settings file at config/teamchatmod.json. A
 * command typed before "join" is answered with "Not connected" instead of running, so most tests
 * join first. Each setting is checked twice: in the chat feedback the host prints, and by reading
 * the file back through config() after the command. The last test writes the file by hand and
 * starts a new Main on the same game directory, so the mod loads it again from disk.
 */
package de.ixnenia.teamchatmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** J1, J5 to J8, J10 and J11: loading the mod, its commands and its settings file. */
class CommandsTest extends HostTest {

    @Test
    void modLoadsAndItsCommandsExistAfterJoin() {
        // started holds only what the host printed while starting, because it is captured in
        // HostTest before any run call resets the buffer.
        assertTrue(started.contains("[TeamChat] Client mod initialised."));
        // The same command gives "Not connected" before joining and the reload message after it,
        // which shows the command tree only answers once joined.
        assertTrue(run("/teamchatmod reload").contains("Not connected"));
        assertTrue(run("join", "/teamchatmod reload").contains("[CHAT] [TeamChat] Reloaded settings from disk."));
    }

    @Test
    void statusShowsTheCurrentSettings() {
        // Apart from the scale just set to 150, the status line shows the defaults: OVERLAY mode,
        // anchored TOP_RIGHT with CENTER alignment, 50% opacity, 8 s display time and 10 lines.
        assertTrue(run("join", "/teamchatmod scale 150", "/teamchatmod").contains("[CHAT] [TeamChat] TeamChat — mode: OVERLAY, "
                + "position: ANCHORED (TOP_RIGHT/CENTER), opacity: 50%, scale: 150%, time: 8s, lines: 10. "
                + "Use /teamchatmod config for the menu."));
    }

    @Test
    void settingIsSavedAndOutOfRangeNumberIsRefused() throws Exception {
        assertTrue(run("join", "/teamchatmod opacity 30").contains("[CHAT] [TeamChat] Updated background opacity."));
        assertEquals(30, config().get("backgroundOpacityPercent").getAsInt());
        // 300 is above the opacity bound of 100, so the argument parse fails with both numbers in
        // the message, no "Updated" feedback is sent, and the stored 30 stays.
        String refused = run("/teamchatmod opacity 300");
        assertTrue(refused.contains("100") && refused.contains("300") && !refused.contains("Updated"), refused);
        assertEquals(30, config().get("backgroundOpacityPercent").getAsInt());

        // Word values map onto stored names: bottomleft becomes BOTTOM_LEFT, "position center"
        // becomes FREE, and the prefix "[TC]" is saved with a trailing space as "[TC] ".
        run("/teamchatmod anchor bottomleft", "/teamchatmod align right", "/teamchatmod background off",
                "/teamchatmod shadow off", "/teamchatmod width 20", "/teamchatmod position center",
                "/teamchatmod chatprefix [TC]");
        var cfg = config();
        assertEquals("BOTTOM_LEFT", cfg.get("anchor").getAsString());
        assertEquals("RIGHT", cfg.get("align").getAsString());
        assertFalse(cfg.get("backgroundEnabled").getAsBoolean());
        assertFalse(cfg.get("textShadow").getAsBoolean());
        assertEquals(20, cfg.get("maxWidthPercent").getAsInt());
        assertEquals("FREE", cfg.get("positionMode").getAsString());
        assertEquals("[TC] ", cfg.get("chatPrefix").getAsString());
        // chatprefix with no text afterwards clears the prefix to an empty string.
        run("/teamchatmod chatprefix");
        assertEquals("", config().get("chatPrefix").getAsString());
    }

    @Test
    void coloursTakeHexAndRefuseOtherInput() throws Exception {
        // Rainbow is switched on first, so the test can show that setting a text colour turns it
        // off again.
        run("join", "/teamchatmod rainbow on");
        assertTrue(run("/teamchatmod textcolor #FFAA00").contains("[TeamChat] Updated text colour."));
        // Colours are read as hex with or without a leading #, in upper or lower case: 123456 and
        // #00ff00 parse alike.
        run("/teamchatmod bgcolor 123456", "/teamchatmod namecolor #00ff00", "/teamchatmod sepcolor #0000FF");
        var cfg = config();
        assertEquals(0xFFAA00, cfg.get("textColor").getAsInt());
        assertFalse(cfg.get("textRainbow").getAsBoolean());
        assertEquals(0x123456, cfg.get("backgroundColor").getAsInt());
        assertEquals(0x00FF00, cfg.get("nameColor").getAsInt());
        assertEquals(0x0000FF, cfg.get("separatorColor").getAsInt());

        // Input that is not hex is refused in chat and leaves the stored colour at 0xFFAA00.
        assertTrue(run("/teamchatmod textcolor zz")
                .contains("[CHAT] [TeamChat] Invalid colour 'zz'. Use a hex value like #FFAA00."));
        assertEquals(0xFFAA00, config().get("textColor").getAsInt());
    }

    @Test
    void reloadReadsTheFileEditedOnDisk() throws Exception {
        run("join", "/teamchatmod lines 5");
        Files.writeString(configFile(), Files.readString(configFile()).replace("\"maxLines\": 5", "\"maxLines\": 7"));
        assertTrue(run("/teamchatmod reload", "/teamchatmod").contains("lines: 7."));
    }

    @Test
    void tcmodReachesTheSameSubcommands() throws Exception {
        // /tcmod is a second root leading to the same subcommands, so it writes the same keys:
        // CHAT mode and a 3 s display time.
        run("join", "/tcmod mode chat", "/tcmod time 3");
        assertEquals("CHAT", config().get("mode").getAsString());
        assertEquals(3, config().get("displaySeconds").getAsInt());
    }

    @Test
    void settingsFileIsClampedAndABrokenOneGivesDefaults() throws Exception {
        // Loading clamps each value: scale 500 drops to 200, maxLines 0 rises to 1, and a null
        // mode falls back to OVERLAY.
        Files.writeString(configFile(), "{\"scalePercent\": 500, \"maxLines\": 0, \"mode\": null}");
        // A new Main on the same directory starts the mod again, so it reads the file just
        // written.
        host = new Main(gameDir);
        assertTrue(run("join", "/teamchatmod").contains("mode: OVERLAY, position: ANCHORED (TOP_RIGHT/CENTER), "
                + "opacity: 50%, scale: 200%, time: 8s, lines: 1."));

        // JSON that cannot be parsed gives all defaults: scale 100%, 8 s and 10 lines.
        Files.writeString(configFile(), "{broken");
        host = new Main(gameDir);
        assertTrue(run("join", "/teamchatmod").contains("scale: 100%, time: 8s, lines: 10."));
    }
}
