/*
 * Checks that a missing server config file is written with its sections, comments and defaults.
 * Also checks that hand-written values are read back, with rejected values replaced by their
 * defaults and saved again.
 */
package com.solsario.solsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    @Test
    void absentFileIsWrittenWithSectionsCommentsAndDefaults() throws Exception {
        start();
        String toml = Files.readString(world.resolve("serverconfig/solsario-server.toml"));
        // The header comment comes first, then the first section, then each key's comment indented
        // by a tab above the key.
        assertTrue(toml.startsWith("#SolsaRio Server Configuration\n[spawn_zone]\n\t#X-Koordinate des Spawn-Zentrums\n\tspawnX = 0.0\n"), toml);
        // A blank line separates sections, and boostCooldownSeconds is the last key before
        // extra_zones.
        assertTrue(toml.contains("\tboostCooldownSeconds = 5\n\n[extra_zones]\n"), toml);
    }

    @Test
    void fileEditedByHandIsReadAndCorrected() throws Exception {
        // 99 charges and a zone string with only three numbers are both rejected and fall back to
        // their defaults, 3 and the empty list, while -500 and 3.5 are kept.
        start("[spawn_zone]", "spawnX = -500", "[boost]", "boostCharges = 99", "boostStrength = 3.5",
                "[extra_zones]", "extraZones = [\"1,2,3\"]");
        assertEquals(-500.0, SolsaRioConfig.SERVER.spawnX.get());
        assertEquals(3.5, SolsaRioConfig.SERVER.boostStrength.get());
        assertEquals(3, SolsaRioConfig.SERVER.boostCharges.get());
        assertEquals(List.of(), SolsaRioConfig.SERVER.extraZones.get());
        String toml = Files.readString(world.resolve("serverconfig/solsario-server.toml"));
        // The corrected values are written back into the file too.
        assertTrue(toml.contains("boostCharges = 3\n") && toml.contains("extraZones = []"), toml);
    }
}
