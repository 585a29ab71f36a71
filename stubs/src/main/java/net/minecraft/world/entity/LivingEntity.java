// Stand-in for the game's LivingEntity: the type that a jump event carries.
package net.minecraft.world.entity;

public abstract class LivingEntity {}
