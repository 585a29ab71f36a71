/*
 * Checks when a glide starts: on a jump after jumping and landing inside the spawn zone or an
 * extra zone, or after a fall that keeps going down. Also checks that an automatic restart keeps
 * the player gliding until a landing ends it. Most tests type commands and read the chat and the
 * gliding state; the last one posts events straight to the bus for a client-side player.
 */
package com.solsario.solsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.Test;

class FlightTest extends GameTest {
    @Test
    void doubleJumpInSpawnZoneStartsGlideWithCharges() throws Exception {
        start();
        // The first jump and landing start nothing and print no chat.
        assertEquals("", run("pos 0 150 0", "jump", "land", "tick").replaceAll("pos .*\n", ""));
        assertFalse(game.player.isFallFlying());
        assertTrue(run("jump").startsWith("[Chat] Boost bereit: 3x | Taste: R\n"));
        assertTrue(game.player.isFallFlying());
    }

    @Test
    void zoneEdgeCountsAsInsideAndNothingHappensBeyondIt() throws Exception {
        start();
        run("pos 0 190 0", "jump", "land", "tick", "jump");
        assertTrue(game.player.isFallFlying());
        // y 190 still counts as inside, but at 190.01 the same steps start no glide.
        run("land", "tick", "pos 0 190.01 0", "jump", "land", "tick", "jump");
        assertFalse(game.player.isFallFlying());
    }

    @Test
    void fallOfFallBlocksFromFirstDownwardTickStartsGlideAndUpwardMotionForgetsIt() throws Exception {
        start();
        // Two downward ticks, an upward tick that resets the count, then two more downward ticks
        // are not enough.
        run("pos 0 150 0", "jump", "motion 0 -1 0", "tick 2", "motion 0 1 0", "tick", "motion 0 -1 0", "tick 2");
        assertFalse(game.player.isFallFlying());
        // The third downward tick in a row starts the glide.
        assertTrue(run("tick").startsWith("[Chat] Boost bereit: 3x"));
        assertTrue(game.player.isFallFlying());
    }

    @Test
    void autoFlightRestartsGlideUntilLandingEndsIt() throws Exception {
        start();
        run("pos 0 150 0", "jump", "land", "tick", "jump", "pos 500 150 0");
        // At x 500, outside the zone, the glide is stopped by hand and the next tick starts it
        // again.
        game.player.stopFallFlying();
        run("tick");
        assertTrue(game.player.isFallFlying());
        game.player.fallDistance = 7;
        run("land", "tick");
        assertFalse(game.player.isFallFlying());
        assertEquals(0.0, game.player.fallDistance);
        // A landing outside the zone does not prepare the next jump inside it.
        run("pos 0 150 0", "jump", "pos 500 150 0", "land", "tick", "pos 0 150 0", "jump");
        assertFalse(game.player.isFallFlying());
    }

    @Test
    void extraZoneCountsLikeSpawnZone() throws Exception {
        start("[extra_zones]", "extraZones = [\"1000,64,1000,10\"]");
        run("pos 1000 70 1005", "jump", "land", "tick", "jump");
        assertTrue(game.player.isFallFlying());
    }

    @Test
    void clientSideEventsChangeNothing() throws Exception {
        start();
        Player player = new Player(new Level(true));
        player.setPos(0, 150, 0);
        player.setOnGround(false);
        player.setDeltaMovement(0, -5, 0);
        for (int i = 0; i < 3; i++) {
            NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
            // Nothing else moves this player, so the loop sets its height to 150, 145 and 140 to
            // match the downward motion.
            player.setPos(0, 150 - 5 * i, 0);
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        assertFalse(player.isFallFlying());
    }
}
