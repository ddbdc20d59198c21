/*
 * Checks the handshake on join, how incoming team messages are shown, and what the HUD draws for
 * each "frame" line the host receives. A frame prints its draw calls as text: fill rectangles with
 * ARGB colours, and text lines with position, colour, shadow flag and the coloured segments of the
 * line. Messages arrive as "say <name> <text>", where the text may be a JSON text component, or as
 * raw bytes on the channel. Each test joins first, since both the handshake and the display depend
 * on it.
 */
package de.ixnenia.teamchatmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J2, J3 and J4: the handshake, incoming team chat and the HUD overlay. */
class NetworkAndHudTest extends HostTest {

    @Test
    void handshakeGoesOnlyToAServerWithTheBridge() {
        // A plain "join" connects to a server with the bridge, which logs the hello with protocol
        // version 1. "join plain" connects to one without the channel, so the mod logs a notice
        // and sends nothing.
        String bridged = run("join");
        assertTrue(bridged.contains("[server] teamchat:hello received: protocol version 1"), bridged);
        String plain = run("join plain");
        assertTrue(plain.contains("[TeamChat] Server does not expose the TeamChat channel"), plain);
        assertFalse(plain.contains("[server]"));
    }

    @Test
    void messageIsShownByModeWithItsColours() {
        String overlay = run("join", "say Steve hello", "frame");
        assertFalse(overlay.contains("[CHAT]"));
        // Default overlay, top right: the fill alpha 0x7F is about half of 255, matching the
        // default 50% opacity, and the text starts 3 units right of and 1 unit below the fill's
        // corner (351,4 against 348,3).
        assertTrue(overlay.contains("fill 348,3 -> 426,14 #7F000000"), overlay);
        assertTrue(overlay.contains("text 351,4 #FFFFFFFF shadow \"Steve: hello\" | \"Steve\" #55FFFF | \": \" #AAAAAA"));

        // The colour #FF5555 in the JSON component becomes a segment of its own, after the cyan
        // name segment and the grey separator segment.
        String both = run("/teamchatmod mode both", "say Alex {\"text\":\"gg\",\"color\":\"#FF5555\"}", "frame");
        assertTrue(both.contains("[CHAT] [Team] Alex: gg"));
        assertTrue(both.contains("\"Alex: gg\" | \"Alex\" #55FFFF | \": \" #AAAAAA | \"gg\" #FF5555"), both);

        // Text that is not valid JSON is shown as written. In chat mode the message does not reach
        // the overlay, so switching back to overlay draws no Bob.
        String chat = run("/teamchatmod mode chat", "say Bob {broken");
        assertTrue(chat.contains("[CHAT] [Team] Bob: {broken"), chat);
        assertFalse(run("/teamchatmod mode overlay", "frame").contains("Bob"));

        // Bytes that cannot be decoded are logged as a parse failure and appear neither in chat
        // nor in the overlay.
        String truncated = run("raw 0000000100");
        assertTrue(truncated.contains("[TeamChat] Failed to parse incoming message"), truncated);
        assertFalse(truncated.contains("[CHAT]"));
    }

    @Test
    void blockIsPlacedByAnchorOrFreePositionAndScale() {
        run("join", "/teamchatmod anchor bottomleft", "say Steve hello");
        // With the bottom-left anchor the text is drawn at x 4, y 224.
        assertTrue(run("frame").contains("text 4,224 "));
        // Free at 50%/50%, right-aligned: the line ends at x 214 and is centred on y 120.
        assertTrue(run("/teamchatmod position free", "/teamchatmod align right", "frame").contains("text 142,114 "));
        // At 200% the screen is 214 x 120 units, drawn twice as large.
        String scaled = run("/teamchatmod scale 200", "/teamchatmod background off", "/teamchatmod shadow off", "frame");
        // With background and shadow off, the line has no shadow flag and the frame has no fill at
        // all.
        assertTrue(scaled.contains("text 70,108 #FFFFFFFF \"Steve: hello\""), scaled);
        assertFalse(scaled.contains("fill"));
    }

    @Test
    void maxLinesCapsMessagesAndLongOnesWrap() {
        // With one line at 20% width, Ann's message gives way to the newer one, and Steve's wraps
        // into "Steve: hello" and "there friend".
        String frame = run("join", "/teamchatmod lines 1", "/teamchatmod width 20", "say Ann first",
                "say Steve hello there friend", "frame");
        assertFalse(frame.contains("Ann"));
        assertTrue(frame.contains("\"Steve: hello\""), frame);
        assertTrue(frame.contains("\"there friend\""));
    }

    @Test
    void nothingIsDrawnInChatModeWithTheHudHiddenOrAfterTheDisplayTime() throws Exception {
        run("join", "say Steve hello");
        // f1 toggles the HUD: the first press hides the text, the second shows it again.
        assertFalse(run("f1", "frame").contains("text "));
        assertTrue(run("f1", "frame").contains("text "));
        assertFalse(run("/teamchatmod mode chat", "frame").contains("text "));
        run("/teamchatmod mode overlay", "/teamchatmod time 1", "say Alex gone soon");
        // The wait runs just past the 1 s display time, after which the frame prints only its
        // marker line.
        Thread.sleep(1100);
        assertEquals("-- frame --", run("frame").strip());
    }
}
