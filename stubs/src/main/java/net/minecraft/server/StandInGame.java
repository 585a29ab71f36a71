// Stand-in for the game and its loader: loads the mod, starts a server with its config and one player, and runs typed commands.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.blaze3d.platform.InputConstants;
import com.solsario.solsario.ClientHandler;
import com.solsario.solsario.SolsaRioMod;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class StandInGame {
    static final String USAGE = "Commands: pos x y z | motion x y z | look x y z | jump | land | key <letter> | tick [n]";
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final List<Config> MODS = TomlFormat.instance().createParser()
            .parse(StandInGame.class.getResourceAsStream("/META-INF/neoforge.mods.toml")).get("mods");
    private static final ModContainer MOD = new ModContainer(MODS.get(0).get("modId"));
    private static final List<KeyMapping> KEYS;

    static {
        new SolsaRioMod(MOD_BUS, MOD);
        // ClientHandler subscribes on the client only; this game is client and server in one.
        MOD_BUS.addListener(ClientHandler::onRegisterKeys);
        NeoForge.EVENT_BUS.addListener(ClientHandler::onClientTick);
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        KEYS = MOD_BUS.post(new RegisterKeyMappingsEvent()).mappings();
    }

    public final ServerPlayer player;
    private final Queue<Runnable> serverWork = new ArrayDeque<>();
    private final PrintStream out;

    /** Starts the server of a world: loads its server config, and one player joins. */
    public StandInGame(Path world, PrintStream out) throws IOException {
        this.out = out;
        MOD.loadConfig(ModConfig.Type.SERVER, world.resolve("serverconfig"));
        player = new ServerPlayer(new Level(false), message -> out.println("[Chat] " + message.text().replaceAll("§.", "")));
        ClientPacketDistributor.connection = new PayloadRegistrar.Context() {
            public void enqueueWork(Runnable task) { serverWork.add(task); }
            public Player player() { return player; }
        };
    }

    public static void main(String[] args) throws IOException {
        StandInGame game = new StandInGame(Path.of(args.length > 0 ? args[0] : "run/world"), System.out);
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) game.command(line);
    }

    public void command(String line) {
        String[] word = line.trim().split("\\s+");
        try {
            switch (word[0]) {
                case "pos" -> player.setPos(number(word, 1), number(word, 2), number(word, 3));
                case "motion" -> player.setDeltaMovement(number(word, 1), number(word, 2), number(word, 3));
                case "look" -> player.setLookAngle(new Vec3(number(word, 1), number(word, 2), number(word, 3)));
                case "jump" -> {
                    // As in the game, a jump starts only from the ground.
                    if (player.onGround()) {
                        // All a jump does here is leave the ground; unlike the game, it adds no
                        // upward motion.
                        player.setOnGround(false);
                        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
                    }
                }
                case "land" -> player.setOnGround(true);
                case "key" -> {
                    InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(Character.toUpperCase(word[1].charAt(0)));
                    KEYS.forEach(mapping -> mapping.click(key));
                }
                case "tick" -> {
                    for (int n = word.length > 1 ? Integer.parseInt(word[1]) : 1; n > 0; n--) tick();
                }
                default -> throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            out.println(USAGE);
            return;
        }
        Vec3 motion = player.getDeltaMovement();
        out.printf("pos %.2f %.2f %.2f | motion %.2f %.2f %.2f | onGround %b | gliding %b%n", player.getX(), player.getY(),
                player.getZ(), motion.x, motion.y, motion.z, player.onGround(), player.isFallFlying());
    }

    /** Game time, the airborne player's move, the client tick, then the server tick: queued work first. */
    private void tick() {
        player.level().tick();
        Vec3 motion = player.getDeltaMovement();
        // The airborne player moves by its motion unchanged; the game would also apply gravity,
        // drag and collisions.
        if (!player.onGround()) player.setPos(player.getX() + motion.x, player.getY() + motion.y, player.getZ() + motion.z);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        while (!serverWork.isEmpty()) serverWork.poll().run();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    private static double number(String[] word, int index) {
        return Double.parseDouble(word[index]);
    }
}
