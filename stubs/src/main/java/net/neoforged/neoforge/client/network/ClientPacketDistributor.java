// Stand-in for the loader's ClientPacketDistributor: sends over the connection that the stand-in game opens.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {
    /** The server side of the client's connection, set when the player joins. */
    public static PayloadRegistrar.Context connection;

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.receive(payload, connection);
    }
}
