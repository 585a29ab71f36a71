/*
 * Auto-starts elytra flight for players inside spherical zones on the server and grants a limited
 * number of boosts per flight. Jump and tick events share a per-player PlayerState: two jumps in a
 * zone, or falling far enough in one, call startElytra and refill the charges, while landing ends
 * the auto flight. Boost requests arrive as BoostPacket payloads, run on the server thread and
 * must pass the enabled, flying, charge and cooldown checks before doBoost changes the motion.
 */
package com.solsario.solsario;

import com.mojang.logging.LogUtils;

import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(SolsaRioMod.MODID)
public class SolsaRioMod {

    public static final String MODID = "solsario";
    private static final Logger LOGGER = LogUtils.getLogger();

    private static class PlayerState {
        boolean firstJumpDone = false;
        boolean isAutoFlying  = false;
        /**
         * NaN means no fall is being measured; the tick handler records a start height on the
         * first falling tick and resets it to NaN afterwards.
         */
        double  fallStartY    = Double.NaN;
        // Boost
        int    boostChargesLeft = 0;
        /**
         * Any negative value skips the cooldown check in handleBoostRequest, so -1 before the
         * first flight and Long.MIN_VALUE after a refill both allow an immediate boost.
         */
        long   lastBoostTick    = -1L;
    }

    /**
     * Keyed weakly by the player object, so an entry can vanish once nothing else references that
     * player; every handler uses computeIfAbsent and works with a fresh state.
     */
    private final WeakHashMap<Player, PlayerState> playerStates = new WeakHashMap<>();

    public SolsaRioMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, SolsaRioConfig.SERVER_SPEC);
        NeoForge.EVENT_BUS.register(this);
        modEventBus.addListener(this::onRegisterPayloads);
        LOGGER.info("[SolsaRio] Mod geladen. Config: solsario-server.toml");
    }

    // -------------------------------------------------------------------------
    // Server-seitige Payload-Registrierung
    // -------------------------------------------------------------------------

    private void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // The version string applies to the payloads registered here; BoostPacket is accepted only
        // from client to server.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                BoostPacket.TYPE,
                BoostPacket.CODEC,
                (packet, context) -> {
                    // The handler defers the work to the main server thread, so player state is
                    // touched on the same thread as the tick and jump events.
                    context.enqueueWork(() -> {
                        Player player = context.player();
                        if (player instanceof ServerPlayer sp) {
                            handleBoostRequest(sp);
                        }
                    });
                }
        );
    }

    /**
     * A rejected request returns before the state changes, so it uses neither a charge nor the
     * cooldown.
     */
    private void handleBoostRequest(ServerPlayer player) {
        if (!SolsaRioConfig.SERVER.boostEnabled.get()) return;
        if (!player.isFallFlying()) return;

        PlayerState state = playerStates.computeIfAbsent(player, p -> new PlayerState());

        if (state.boostChargesLeft <= 0) {
            player.sendSystemMessage(Component.literal("§cKeine Boosts mehr verfügbar!"));
            return;
        }

        long now = player.level().getGameTime();
        if (state.lastBoostTick >= 0) {
            // Example: 5 seconds give 100 ticks; 30 ticks after the last boost 70 remain, 3.5
            // seconds, which ceil reports as 4s.
            int cooldownTicks = SolsaRioConfig.SERVER.boostCooldownSeconds.get() * 20;
            long elapsed = now - state.lastBoostTick;
            if (elapsed < cooldownTicks) {
                int seconds = (int) Math.ceil((cooldownTicks - elapsed) / 20.0);
                player.sendSystemMessage(Component.literal("§cBoost bereit in §e" + seconds + "s§c..."));
                return;
            }
        }

        doBoost(player, state, SolsaRioConfig.SERVER.boostStrength.get());
    }

    /**
     * Halves the existing motion and adds the look vector scaled by strength; looking along +X
     * with strength 2.0 and motion (0.4, -0.2, 0) gives (2.2, -0.1, 0).
     */
    private void doBoost(ServerPlayer player, PlayerState state, double strength) {
        Vec3 look  = player.getLookAngle();
        // Boost-Vektor in Blickrichtung, leicht vom aktuellen Momentum überlagert
        Vec3 boost = look.scale(strength);
        Vec3 cur   = player.getDeltaMovement();
        player.setDeltaMovement(
                cur.x * 0.5 + boost.x,
                cur.y * 0.5 + boost.y,
                cur.z * 0.5 + boost.z
        );
        player.hurtMarked = true; // Bewegungs-Update an Client senden

        state.boostChargesLeft--;
        state.lastBoostTick = player.level().getGameTime();

        player.sendSystemMessage(Component.literal(
                "§aBoost! §7(" + state.boostChargesLeft + "/" +
                SolsaRioConfig.SERVER.boostCharges.get() + " übrig)"
        ));
    }

    // -------------------------------------------------------------------------
    // Spring-Event
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        // State is created before the zone check, so a jump outside every zone still leaves an
        // entry without changing it.
        PlayerState state = playerStates.computeIfAbsent(player, p -> new PlayerState());
        if (!isInAnyZone(player)) return;

        // Two jumps inside the zone start the flight. A jump starts only from the ground, so a landing
        // in between keeps the first jump; a landing outside the zone clears it in onPlayerTick.
        if (!state.firstJumpDone) {
            state.firstJumpDone = true;
        } else {
            if (!player.isFallFlying()) {
                startElytra(player);
                state.isAutoFlying = true;
                state.firstJumpDone = false;
                state.fallStartY    = Double.NaN;
                resetBoostCharges(player, state);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level  world  = player.level();
        // The tick event also fires on the client; only the server copy of the state is updated.
        if (world.isClientSide()) return;

        PlayerState state   = playerStates.computeIfAbsent(player, p -> new PlayerState());
        boolean     onGround = player.onGround();
        double      velY    = player.getDeltaMovement().y;
        boolean     inZone  = isInAnyZone(player);

        // Landing ends an auto flight and disarms the fall tracking, and outside the zone the jump
        // tracking. It also clears fall damage.
        if (onGround) {
            if (state.isAutoFlying) {
                state.isAutoFlying = false;
                player.fallDistance = 0.0;
                if (player.isFallFlying()) player.stopFallFlying();
            }
            if (!inZone) state.firstJumpDone = false;
            state.fallStartY    = Double.NaN;
            return;
        }

        // Outside every zone only an auto flight still needs tracking; free fall there is not
        // measured.
        if (!inZone && !state.isAutoFlying) return;

        // Measures the drop from the first falling tick; with fallBlocks 2.0 and a start at Y 160,
        // reaching Y 158 starts the flight. Rising motion clears the start so a hop is not
        // counted.
        if (inZone && !state.isAutoFlying && !player.isFallFlying() && velY < 0.0) {
            if (Double.isNaN(state.fallStartY)) {
                state.fallStartY = player.getY();
            } else if (state.fallStartY - player.getY() >= SolsaRioConfig.SERVER.fallBlocks.get()) {
                startElytra(player);
                state.isAutoFlying  = true;
                state.fallStartY    = Double.NaN;
                resetBoostCharges(player, state);
            }
        } else if (velY > 0.0) {
            state.fallStartY = Double.NaN;
        }

        // Re-applies flight on every airborne tick of an auto flight, so gliding that stopped
        // without a landing restarts.
        if (state.isAutoFlying && !player.isFallFlying()) {
            startElytra(player);
        }
    }

    // -------------------------------------------------------------------------
    // Hilfsmethoden
    // -------------------------------------------------------------------------

    private void resetBoostCharges(Player player, PlayerState state) {
        // Runs at each auto start, so every flight begins with the full configured charges,
        // whatever was left from the previous one.
        state.boostChargesLeft = SolsaRioConfig.SERVER.boostCharges.get();
        state.lastBoostTick    = Long.MIN_VALUE;
        if (player instanceof ServerPlayer sp && SolsaRioConfig.SERVER.boostEnabled.get()) {
            sp.sendSystemMessage(Component.literal(
                    "§7Boost bereit: §a" + state.boostChargesLeft + "x §7| Taste: §eR"
            ));
        }
    }

    private boolean isInAnyZone(Player player) {
        if (isInSphere(player,
                SolsaRioConfig.SERVER.spawnX.get(),
                SolsaRioConfig.SERVER.spawnY.get(),
                SolsaRioConfig.SERVER.spawnZ.get(),
                SolsaRioConfig.SERVER.spawnRadius.get()
        )) return true;
        // Entries that fail to parse, including ones with fewer than four parts, are logged and
        // skipped on each call, and this runs on every server tick of each player.
        for (String entry : SolsaRioConfig.SERVER.extraZones.get()) {
            try {
                String[] p = entry.split(",");
                if (isInSphere(player,
                        Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                        Double.parseDouble(p[2].trim()), Double.parseDouble(p[3].trim()))) return true;
            } catch (Exception e) {
                LOGGER.warn("[SolsaRio] Ungültige Extra-Zone ignoriert: \"{}\"", entry);
            }
        }
        return false;
    }

    private boolean isInSphere(Player player, double cx, double cy, double cz, double radius) {
        double dx = player.getX() - cx;
        double dy = player.getY() - cy;
        double dz = player.getZ() - cz;
        // Compares squared distances, avoiding a square root; a radius of 40 admits squared
        // distances up to 1600.
        return (dx * dx + dy * dy + dz * dz) <= radius * radius;
    }

    private void startElytra(Player player) {
        if (!player.isFallFlying()) {
            // Discards the fall distance gathered before the flight starts.
            player.fallDistance = 0.0;
            player.startFallFlying();
        }
    }
}
