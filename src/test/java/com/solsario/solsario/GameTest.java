package com.solsario.solsario;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.StandInGame;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game on a fresh world, with solsario-server.toml holding the given lines, if any, and feeds it commands. */
abstract class GameTest {
    @TempDir
    Path world;
    StandInGame game;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    void start(String... configLines) throws IOException {
        if (configLines.length > 0) {
            Files.createDirectories(world.resolve("serverconfig"));
            Files.write(world.resolve("serverconfig/solsario-server.toml"), String.join("\n", configLines).getBytes());
        }
        game = new StandInGame(world, new PrintStream(out, true));
    }

    String run(String... commands) {
        out.reset();
        for (String command : commands) game.command(command);
        return out.toString();
    }
}
