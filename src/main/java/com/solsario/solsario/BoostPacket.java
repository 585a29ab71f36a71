package com.solsario.solsario;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// Leeres Packet – nur der Impuls zählt
public record BoostPacket() implements CustomPacketPayload {

    /**
     * The id solsario:boost must match on both sides for the payload to be routed.
     */
    public static final CustomPacketPayload.Type<BoostPacket> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(SolsaRioMod.MODID, "boost"));

    /**
     * The packet carries no data. It writes no bytes and always decodes to this single instance.
     */
    public static final StreamCodec<FriendlyByteBuf, BoostPacket> CODEC =
            StreamCodec.unit(new BoostPacket());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
