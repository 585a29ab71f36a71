// Stand-in for the game's ServerPlayer: hands each system message to the player's connection.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final Consumer<Component> connection;

    public ServerPlayer(Level level, Consumer<Component> connection) {
        super(level);
        this.connection = connection;
    }

    public void sendSystemMessage(Component message) {
        connection.accept(message);
    }
}
