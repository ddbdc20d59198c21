package de.ixnenia.teamchatmod;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in host in a temporary game directory for each test and reads what it prints. */
abstract class HostTest {

    @TempDir
    Path gameDir;
    Main host;
    /** What the start printed. */
    String started;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream original;

    @BeforeEach
    void start() {
        original = System.out;
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        host = new Main(gameDir);
        started = printed.toString(StandardCharsets.UTF_8);
    }

    @AfterEach
    void stop() {
        System.setOut(original);
    }

    /** Types the lines into the host and returns what they printed. */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            host.handle(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    Path configFile() {
        return gameDir.resolve("config/teamchatmod.json");
    }

    JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject();
    }
}
