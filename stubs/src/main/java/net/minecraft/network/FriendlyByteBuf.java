// Stand-in for the game's FriendlyByteBuf: the only payload written here carries no bytes.
package net.minecraft.network;

public class FriendlyByteBuf {}
