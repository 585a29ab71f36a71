/*
 * Adds a client-only boost key, active only in game, and turns each press into an empty
 * BoostPacket for the server, which alone decides whether a boost may run.
 */
package com.solsario.solsario;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = SolsaRioMod.MODID, value = Dist.CLIENT)
public class ClientHandler {

    // Standard-Taste: R
    public static final KeyMapping BOOST_KEY = new KeyMapping(
            "key.solsario.boost",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_R),
            KeyMapping.Category.MISC
    );

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(BOOST_KEY);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Draining consumeClick sends one packet per queued press, even several in one tick; the
        // server's cooldown answers the extras with a wait message.
        while (BOOST_KEY.consumeClick()) {
            ClientPacketDistributor.sendToServer(new BoostPacket());
        }
    }
}
