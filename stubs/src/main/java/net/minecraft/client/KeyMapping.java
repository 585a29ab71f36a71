// Stand-in for the game's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public enum Category { MISC }

    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Key key, Category category) {
        this.key = key;
    }

    public void click(InputConstants.Key pressed) {
        if (pressed.equals(key)) clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
