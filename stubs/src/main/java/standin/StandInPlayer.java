// Stand-in server (the host's part): an online player, with health, op flag, permission overrides and a location.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer extends StandInSender implements Player {
    static final double MAX_HEALTH = 20;

    private final StandInServer server;
    private final UUID id;
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<String, Boolean>();
    private volatile boolean op;
    private volatile Location location;
    private volatile double health = MAX_HEALTH;
    private volatile boolean dead;
    private volatile Player killer;

    StandInPlayer(StandInServer server, String name, UUID id, Location location) {
        super(name);
        this.server = server;
        this.id = id;
        this.location = location.clone();
    }

    public UUID getUniqueId() { return id; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }

    /** Moves the player there and prints it; null is refused. */
    public boolean teleport(Location to) {
        if (to == null) {
            return false;
        }
        // Unlike Bukkit, which fires a cancellable PlayerTeleportEvent, this stub moves the player
        // at once and fires no event.
        location = to.clone();
        System.out.println("* " + getName() + " -> " + StandInServer.describe(to));
        return true;
    }

    public Player getKiller() { return killer; }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The title is kept in the same message list as chat, unlike Bukkit, which shows it on
        // screen apart from chat.
        receive("(title) " + (title == null ? "" : title) + " | (subtitle) " + (subtitle == null ? "" : subtitle));
    }

    public Server getServer() { return server; }

    /** An override set with setPermission first, else the plugin.yml default for this player's op flag. */
    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node.toLowerCase());
        return set != null ? set : server.permissionDefault(node, op);
    }

    public void setPermission(String node, boolean value) { permissions.put(node.toLowerCase(), value); }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public double getHealth() { return health; }
    public boolean isDead() { return dead; }
    void setLocation(Location location) { this.location = location.clone(); }
    void setHealth(double health) { this.health = health; }

    void setDead(boolean dead, Player killer) {
        this.dead = dead;
        this.killer = killer;
    }
}
