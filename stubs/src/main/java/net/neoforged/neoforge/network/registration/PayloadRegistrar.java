// Stand-in for the loader's PayloadRegistrar: keeps the codec and handler of each payload sent to the server.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class PayloadRegistrar {
    public interface Handler<T> {
        void handle(T payload, Context context);
    }

    /** The server side of a connection. */
    public interface Context {
        void enqueueWork(Runnable task);

        Player player();
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec, Handler<T> handler) {
        @SuppressWarnings("unchecked")
        void receive(CustomPacketPayload payload, Context context) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), context);
        }
    }

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, Handler<T> handler) {
        TO_SERVER.put(type, new Registration<>(codec, handler));
        return this;
    }

    /** Hands a payload that reached the server to the handler registered for its type. */
    public static void receive(CustomPacketPayload payload, Context context) {
        TO_SERVER.get(payload.type()).receive(payload, context);
    }
}
