// Stand-in for the game's StreamCodec.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    /** Writes nothing and always decodes to the value. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            public void encode(B buffer, V written) {
                if (!value.equals(written)) throw new IllegalStateException("Can't encode " + written + ", expected " + value);
            }

            public V decode(B buffer) {
                return value;
            }
        };
    }
}
