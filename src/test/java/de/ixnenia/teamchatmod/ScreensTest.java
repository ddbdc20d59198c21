/*
 * Opens the mod's settings screen by command and from Mod Menu, moves into its colour and position
 * screens, then clicks and slides their widgets. A "frame" lists the open screen's widgets by
 * label, with disabled ones marked "inactive". "click" presses a widget named by the start of its
 * label, "slide" sets a slider to a fraction, and "esc" leaves the current screen. The file is
 * checked after Done or Escape has left a screen, and each sub-screen returns to the settings
 * screen.
 */
package de.ixnenia.teamchatmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J9 and J12 to J15: the settings, colour and position screens, from the command and from Mod Menu. */
class ScreensTest extends HostTest {

    /**
     * Labels are followed by the platform line separator, so this suffix tells an active widget
     * apart from one followed by "inactive".
     */
    private static final String NL = System.lineSeparator();

    @Test
    void configCommandOpensTheSettingsScreen() {
        String opened = run("join", "/teamchatmod config", "frame");
        assertTrue(opened.contains("screen: TeamChat Overlay"));
        assertFalse(opened.contains("screen: closed"), opened);
        assertTrue(opened.contains("\"Display: overlay only\"" + NL), opened);
        assertTrue(opened.contains("\"Opacity: 50%\"" + NL));
    }

    @Test
    void settingsScreenCyclesRebuildsAndSavesOnDone() throws Exception {
        run("join", "/teamchatmod config");
        // Display cycles from overlay only to overlay + chat, then to chat. The second click, on
        // the next line, leaves it at CHAT as saved below.
        assertTrue(run("click Display", "frame").contains("\"Display: overlay + chat\""));
        // One click on Separator shows » and saves it with spaces around it, as " » ".
        assertTrue(run("click Display", "click Separator", "frame").contains("\"Separator: \"»\"\""));
        // Free position disables the corner button and enables the free-position button. A click
        // on the disabled corner only reports it as inactive.
        String free = run("click Position", "frame");
        assertTrue(free.contains("\"Corner: top-right\" inactive"), free);
        assertTrue(free.contains("\"Alignment: center\"" + NL) && free.contains("\"Free position…\"" + NL));
        assertTrue(run("click Corner").contains("Inactive"));
        // A slider fraction of 0.3 shows and saves 30%.
        assertTrue(run("slide Opacity 0.3", "frame").contains("\"Opacity: 30%\""));

        assertTrue(run("click Done").contains("screen: closed"));
        var cfg = config();
        assertEquals("CHAT", cfg.get("mode").getAsString());
        assertEquals("FREE", cfg.get("positionMode").getAsString());
        assertEquals(" » ", cfg.get("separator").getAsString());
        assertEquals(30, cfg.get("backgroundOpacityPercent").getAsInt());
    }

    @Test
    void colourScreenPresetsSlidersAndRainbowColumn() throws Exception {
        // With rainbow on, the R slider is inactive. Picking Red turns rainbow off, and G at 1
        // sets green to FF, so with Red's FF and 55 the result is 0xFFFF55.
        run("join", "/teamchatmod rainbow on", "/teamchatmod config", "click Colours");
        assertTrue(run("frame").contains("\"R: 255\" inactive"));
        run("click Red", "slide G: 1");
        // The first esc goes back to the settings screen and the second closes it, after which the
        // file holds the colour.
        assertTrue(run("esc").contains("screen: TeamChat Overlay"));
        run("esc");
        assertEquals(0xFFFF55, config().get("textColor").getAsInt());
        assertFalse(config().get("textRainbow").getAsBoolean());
    }

    @Test
    void positionScreenPlacesTheBlockFreely() throws Exception {
        run("join", "/teamchatmod position free", "/teamchatmod config", "click Free position");
        // Slider fractions become whole percents: 0.25 gives 25 and 1 gives 100.
        assertTrue(run("slide Position X 0.25", "slide Position Y 1", "click Done").contains("screen: TeamChat Overlay"));
        assertEquals(25, config().get("freeXPercent").getAsInt());
        assertEquals(100, config().get("freeYPercent").getAsInt());

        // Center resets both free percents to 50. Back to corner restores ANCHORED mode and
        // returns to the settings screen, which is the last thing printed.
        assertTrue(run("click Free position", "click Center", "click Back to corner").endsWith("screen: TeamChat Overlay" + NL));
        var cfg = config();
        assertEquals("ANCHORED", cfg.get("positionMode").getAsString());
        assertEquals(50, cfg.get("freeXPercent").getAsInt());
        assertEquals(50, cfg.get("freeYPercent").getAsInt());
    }

    @Test
    void modMenuOpensTheSettingsScreen() {
        // The Mod Menu entry opens the same screen without joining a server.
        assertTrue(run("modmenu").contains("screen: TeamChat Overlay"));
    }
}
