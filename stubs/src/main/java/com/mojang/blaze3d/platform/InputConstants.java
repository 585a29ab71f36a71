// Stand-in for the game's InputConstants: a key is its type and its GLFW code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM;

        public Key getOrCreate(int code) {
            return new Key(this, code);
        }
    }

    public record Key(Type type, int value) {}
}
