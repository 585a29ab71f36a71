package com.solsario.solsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BoostTest extends GameTest {
    /**
     * Puts the player in the spawn zone and jumps, lands and jumps again to start a glide, then
     * faces +x and moves along it so that a boost shows in the x motion.
     */
    private static final String GLIDE = "pos 0 150 0\njump\nland\ntick\njump\nlook 1 0 0\nmotion 1 0 0";

    @Test
    void pressingRBoostsAlongLook() throws Exception {
        start();
        run(GLIDE.split("\n"));
        assertTrue(run("key r", "tick").contains("\n[Chat] Boost! (2/3 übrig)\n"));
        // With the default settings the boost raises the x motion from 1.0 to 2.5.
        assertEquals(2.5, game.player.getDeltaMovement().x);
        assertTrue(game.player.hurtMarked);
    }

    @Test
    void boostsAreRefusedWithinCooldownAndWithoutCharges() throws Exception {
        start("[boost]", "boostCharges = 2", "boostCooldownSeconds = 2");
        run(GLIDE.split("\n"));
        // Spends the first of two charges, then lets 10 ticks pass.
        run("key r", "tick 10");
        assertTrue(run("key r", "tick").contains("\n[Chat] Boost bereit in 2s...\n"));
        // The game time is now 41 ticks past the first boost, so the cooldown is over; the refused
        // press spent no charge, which is why this second boost leaves 0 of 2.
        assertTrue(run("tick 30", "key r", "tick").contains("\n[Chat] Boost! (0/2 übrig)\n"));
        assertTrue(run("key r", "tick").contains("\n[Chat] Keine Boosts mehr verfügbar!\n"));
    }

    @Test
    void nothingHappensWhenBoostDisabledOrNotGliding() throws Exception {
        start("[boost]", "boostEnabled = false");
        // The status line printed after each command is removed, so an empty result means no chat
        // line was printed at all.
        assertEquals("", run(GLIDE.split("\n")).replaceAll("pos .*\n", ""));
        assertEquals("", run("key r", "tick").replaceAll("pos .*\n", ""));
        assertEquals(1.0, game.player.getDeltaMovement().x);
        // A fresh game has a grounded player who is not gliding, so R does nothing even with
        // boosts enabled.
        start("[boost]", "boostEnabled = true");
        assertEquals("", run("key r", "tick").replaceAll("pos .*\n", ""));
    }
}
