// Stand-in for the game server's API type org.bukkit.Material: the block names the plugin names, plus STONE for the ground.
package org.bukkit;

public enum Material {
    AIR, STONE(true), BROWN_MUSHROOM, CARPET, LONG_GRASS, LADDER, RED_MUSHROOM, YELLOW_FLOWER, ROSE, POWERED_RAIL,
    DETECTOR_RAIL, RAILS, ACTIVATOR_RAIL, WOOD_BUTTON, STONE_BUTTON, VINE, LEVER, BANNER, ARMOR_STAND,
    LAVA, STATIONARY_LAVA, WATER, STATIONARY_WATER, FIRE;

    private final boolean solid;

    Material() { this(false); }
    Material(boolean solid) { this.solid = solid; }
    public boolean isSolid() { return solid; }
}
