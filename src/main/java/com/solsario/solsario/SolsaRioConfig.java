/*
 * Declares the server-side settings and builds their spec in a static block, so SERVER and
 * SERVER_SPEC exist as soon as the mod constructor touches SERVER_SPEC to register it. Settings
 * sit in the sections spawn_zone, boost and extra_zones, and the mod calls get() at each use.
 */
package com.solsario.solsario;

import java.util.Collections;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class SolsaRioConfig {

    public static class Server {

        public final ModConfigSpec.DoubleValue spawnX;
        public final ModConfigSpec.DoubleValue spawnY;
        public final ModConfigSpec.DoubleValue spawnZ;
        public final ModConfigSpec.DoubleValue spawnRadius;
        public final ModConfigSpec.DoubleValue fallBlocks;

        // Boost
        public final ModConfigSpec.BooleanValue boostEnabled;
        public final ModConfigSpec.IntValue     boostCharges;       // Anzahl Boosts pro Flug
        public final ModConfigSpec.DoubleValue  boostStrength;      // Geschwindigkeits-Multiplikator
        public final ModConfigSpec.IntValue     boostCooldownSeconds;

        // Extra Zonen: Liste von "x,y,z,radius" Einträgen als Strings
        // Beispiel: "-500,64,200,20"
        public final ModConfigSpec.ConfigValue<List<? extends String>> extraZones;

        /**
         * Each push opens a section and its pop closes it; the calls must stay paired or later
         * sections nest inside earlier ones.
         */
        Server(ModConfigSpec.Builder builder) {
            builder.comment("SolsaRio Server Configuration").push("spawn_zone");

            spawnX = builder
                    .comment("X-Koordinate des Spawn-Zentrums")
                    .defineInRange("spawnX", 0.0, -30_000_000.0, 30_000_000.0);

            spawnY = builder
                    .comment("Y-Koordinate des Spawn-Zentrums")
                    .defineInRange("spawnY", 150.0, -64.0, 320.0);

            spawnZ = builder
                    .comment("Z-Koordinate des Spawn-Zentrums")
                    .defineInRange("spawnZ", 0.0, -30_000_000.0, 30_000_000.0);

            spawnRadius = builder
                    .comment(
                            "Radius der Spawn-Zone in Blöcken (kugelförmig)",
                            "Range: 1.0 ~ 500.0"
                    )
                    .defineInRange("spawnRadius", 40.0, 1.0, 500.0);

            // The mod measures this drop from the height where falling began inside the zone, not
            // from the jump.
            fallBlocks = builder
                    .comment(
                            "Nach wie vielen gefallenen Blöcken innerhalb der Zone die Elytra automatisch startet",
                            "Range: 0.5 ~ 20.0"
                    )
                    .defineInRange("fallBlocks", 2.0, 0.5, 20.0);

            builder.pop().push("boost");

            boostEnabled = builder
                    .comment("Boost-System aktivieren (Taste im Client: standardmässig R)")
                    .define("boostEnabled", true);

            boostCharges = builder
                    .comment(
                            "Wie viele Boosts pro Flug verfügbar sind",
                            "Range: 1 ~ 20"
                    )
                    .defineInRange("boostCharges", 3, 1, 20);

            // Scales the unit look vector, so the default 2.0 adds two blocks per tick along the
            // view direction on top of half the current motion.
            boostStrength = builder
                    .comment(
                            "Stärke des Boosts (Geschwindigkeit in Blöcken/Tick vorwärts)",
                            "Range: 0.5 ~ 5.0"
                    )
                    .defineInRange("boostStrength", 2.0, 0.5, 5.0);

            // Converted to ticks at twenty per second in the mod, so the default 5 means 100 ticks
            // between boosts.
            boostCooldownSeconds = builder
                    .comment(
                            "Cooldown zwischen zwei Boosts in Sekunden",
                            "Range: 1 ~ 60"
                    )
                    .defineInRange("boostCooldownSeconds", 5, 1, 60);

            builder.pop().push("extra_zones");

            // The validator accepts only four comma-separated numbers without spaces; the
            // coordinates may be negative and decimal, the radius decimal but not negative, so
            // "-500,64,200,20" passes and "-500, 64, 200, 20" does not.
            extraZones = builder
                    .comment(
                            "Zusätzliche Elytra-Zonen. Format: \"x,y,z,radius\" pro Eintrag.",
                            "Beispiel: [\"-500,200,300,15\", \"1000,64,1000,10\"]"
                    )
                    .defineListAllowEmpty(
                            "extraZones",
                            Collections.emptyList(),
                            entry -> entry instanceof String s && s.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?,\\d+(\\.\\d+)?")
                    );

            builder.pop();
        }
    }

    public static final Server SERVER;
    public static final ModConfigSpec SERVER_SPEC;

    static {
        // configure runs the Server constructor on a fresh builder and returns the settings object
        // and the finished spec as a pair.
        Pair<Server, ModConfigSpec> specPair = new ModConfigSpec.Builder()
                .configure(Server::new);
        SERVER = specPair.getLeft();
        SERVER_SPEC = specPair.getRight();
    }
}
