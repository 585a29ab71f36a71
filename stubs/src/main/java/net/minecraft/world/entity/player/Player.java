// Stand-in for the game's Player: position, motion, look, ground and gliding state in one level.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public double fallDistance;
    public boolean hurtMarked;
    private final Level level;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private Vec3 lookAngle = new Vec3(0, 0, 1);
    private boolean onGround = true;
    private boolean fallFlying;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public Vec3 getLookAngle() { return lookAngle; }
    public boolean onGround() { return onGround; }
    public boolean isFallFlying() { return fallFlying; }
    public void startFallFlying() { fallFlying = true; }
    public void stopFallFlying() { fallFlying = false; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    /**
     * The game derives the look from the player's rotation and has no such setter; here the vector
     * is kept as given.
     */
    public void setLookAngle(Vec3 look) { lookAngle = look; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
}
