// Stand-in server (the host's part): loads the plugin named in plugin.yml on the class path, keeps one flat world,
// the online players, the plugin's commands, event handlers and services, and a scheduler; main() gives a console.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager {
    /** The chat format a chat plugin would give, with the placeholder the plugin fills in. */
    public static final String CHAT_FORMAT = "{GANG}<%1$s> %2$s";

    private final File serverDir;
    private final boolean economy;
    private final boolean crackShot;
    private final StandInWorld world = new StandInWorld("world");
    private final StandInSender console = new StandInSender("CONSOLE");
    private final StandInScheduler scheduler = new StandInScheduler();
    private final SimpleEconomy simpleEconomy = new SimpleEconomy();
    private final List<StandInPlayer> players = new CopyOnWriteArrayList<StandInPlayer>();
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();
    private final Set<Plugin> enabled = Collections.newSetFromMap(new ConcurrentHashMap<Plugin, Boolean>());
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<String, PluginCommand>();
    private final Map<String, String> permissionDefaults = new ConcurrentHashMap<String, String>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();
    private JavaPlugin plugin;

    private static final class Handler {
        final Plugin plugin;
        final Object listener;
        final Method method;
        final EventPriority priority;

        Handler(Plugin plugin, Object listener, Method method, EventPriority priority) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }

    private static final class Arrow implements Projectile {
        private final Player shooter;
        private final UUID id = UUID.randomUUID();

        Arrow(Player shooter) { this.shooter = shooter; }
        public Entity getShooter() { return shooter; }
        public UUID getUniqueId() { return id; }
        public Location getLocation() { return shooter.getLocation(); }
        public World getWorld() { return shooter.getWorld(); }
    }

    public StandInServer(File serverDir, boolean economy, boolean crackShot) {
        this.serverDir = serverDir;
        this.economy = economy;
        this.crackShot = crackShot;
    }

    public static void main(String[] args) {
        File dir = new File("server");
        boolean economy = true;
        boolean crackShot = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir") && i + 1 < args.length) {
                dir = new File(args[++i]);
            } else if (args[i].equals("--no-economy")) {
                economy = false;
            } else if (args[i].equals("--crackshot")) {
                crackShot = true;
            } else {
                System.err.println("Options: --dir <folder> (default server), --no-economy, --crackshot");
                System.exit(2);
            }
        }
        new Console(new StandInServer(dir, economy, crackShot)).run();
    }

    // ---- the plugin's life

    /** Loads the plugin named in plugin.yml, registers the outside plugins asked for, then enables the plugin. */
    public void start() {
        Map<?, ?> yml;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("No plugin.yml on the class path");
            }
            yml = (Map<?, ?>) new Yaml().load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read plugin.yml", e);
        }
        String name = String.valueOf(yml.get("name"));
        Bukkit.setServer(this);
        try {
            Class<?> main = Class.forName(String.valueOf(yml.get("main")), true, StandInServer.class.getClassLoader());
            plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the plugin's main class", e);
        }
        for (Map.Entry<?, ?> e : section(yml, "commands").entrySet()) {
            Object usage = section(e.getValue()).get("usage");
            String command = String.valueOf(e.getKey());
            // Only the usage is read. A command's aliases, permission and description are dropped,
            // so unlike Bukkit no alias runs the command and no command permission is tested
            // before the executor.
            commands.put(command.toLowerCase(), new PluginCommand(command, usage == null ? "" : usage.toString(), plugin));
        }
        for (Map.Entry<?, ?> e : section(yml, "permissions").entrySet()) {
            // Only the default is read, and children listed under a node are ignored, unlike
            // Bukkit, where granting a parent node also sets its children.
            Object def = section(e.getValue()).get("default");
            permissionDefaults.put(String.valueOf(e.getKey()).toLowerCase(), def == null ? "op" : def.toString().toLowerCase());
        }
        plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))),
                new File(new File(serverDir, "plugins"), name), commands);
        plugins.put(name, plugin);
        if (economy) {
            addPresentPlugin("Vault");
            services.put(Economy.class, simpleEconomy);
        }
        if (crackShot) {
            addPresentPlugin("CrackShot");
        }
        enabled.add(plugin);
        System.out.println("* enabling " + name + " " + plugin.getDescription().getVersion());
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            System.err.println("Error while enabling " + name + ":");
            t.printStackTrace();
            disablePlugin(plugin);
        }
    }

    private static Map<?, ?> section(Map<?, ?> map, String key) { return section(map.get(key)); }

    private static Map<?, ?> section(Object value) {
        return value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
    }

    /** An outside plugin that is only present (Vault, CrackShot). */
    private void addPresentPlugin(final String name) {
        Plugin p = new Plugin() {
            public String getName() { return name; }
            public boolean isEnabled() { return true; }
        };
        plugins.put(name, p);
        enabled.add(p);
    }

    /** Disables the plugin. */
    public void stop() {
        if (plugin != null) {
            disablePlugin(plugin);
        }
    }

    public JavaPlugin getPlugin() { return plugin; }

    /** The economy registered as the Economy service, or null when started without one. */
    public SimpleEconomy getEconomy() { return economy ? simpleEconomy : null; }

    /** The plugin.yml default of a permission node: true, false, op or not op; undeclared nodes are for ops only. */
    boolean permissionDefault(String node, boolean op) {
        String def = permissionDefaults.get(node.toLowerCase());
        if ("true".equals(def)) {
            return true;
        }
        if ("false".equals(def)) {
            return false;
        }
        // Bukkit also reads notoperator, !operator, !admin and notadmin as not op, but here those
        // fall through to op.
        if ("not op".equals(def) || "notop".equals(def) || "!op".equals(def)) {
            return !op;
        }
        return op;
    }

    // ---- PluginManager

    public void registerEvents(Listener listener, Plugin owner) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler annotation = m.getAnnotation(EventHandler.class);
                Class<?>[] params = m.getParameterTypes();
                if (annotation != null && params.length == 1 && Event.class.isAssignableFrom(params[0])) {
                    m.setAccessible(true);
                    // The annotation's ignoreCancelled flag is not read, so unlike Bukkit such
                    // handlers still get events that are already cancelled.
                    handlers.add(new Handler(owner, listener, m, annotation.priority()));
                }
            }
        }
    }

    /** Calls every handler whose parameter takes this event, LOWEST first and MONITOR last. */
    public void callEvent(Event event) {
        List<Handler> matching = new ArrayList<Handler>();
        for (Handler h : handlers) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(h);
            }
        }
        matching.sort((a, b) -> a.priority.compareTo(b.priority));
        for (Handler h : matching) {
            try {
                h.method.invoke(h.listener, event);
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.getName() + ":");
                cause.printStackTrace();
            }
        }
    }

    public void disablePlugin(Plugin p) {
        if (!enabled.remove(p)) {
            return;
        }
        if (p instanceof JavaPlugin) {
            try {
                ((JavaPlugin) p).onDisable();
            } catch (Throwable t) {
                System.err.println("Error while disabling " + p.getName() + ":");
                t.printStackTrace();
            }
        }
        // Unlike Bukkit, no PluginDisableEvent is fired here, and services are not unregistered.
        handlers.removeIf(h -> h.plugin == p);
        scheduler.cancelTasks(p);
        System.out.println("* disabled " + p.getName());
    }

    public boolean isPluginEnabled(Plugin p) { return enabled.contains(p); }
    public Plugin getPlugin(String name) { return name == null ? null : plugins.get(name); }

    // ---- ServicesManager

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
    }

    // ---- Server

    /** The online player of exactly that name, ignoring case. */
    public StandInPlayer getPlayerExact(String name) {
        for (StandInPlayer p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** As the host does: the exact name first, else the shortest online name that starts with it, ignoring case. */
    public StandInPlayer getPlayer(String name) {
        StandInPlayer found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        for (StandInPlayer p : players) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || p.getName().length() < found.getName().length())) {
                found = p;
            }
        }
        return found;
    }

    public StandInPlayer getPlayer(UUID id) {
        for (StandInPlayer p : players) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public PluginManager getPluginManager() { return this; }
    public ServicesManager getServicesManager() { return this; }
    public StandInScheduler getScheduler() { return scheduler; }

    public void broadcastMessage(String message) {
        for (StandInPlayer p : players) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public StandInSender getConsoleSender() { return console; }

    public Collection<StandInPlayer> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<StandInPlayer>(players));
    }

    /** Runs a command line without its slash; an unknown command, or one of a disabled plugin, is refused. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ");
        String label = words[0];
        if (label.equalsIgnoreCase("say")) {
            // The host's own say command, e.g. for the level-up rewards in the shipped config.yml.
            broadcastMessage("[" + sender.getName() + "] " + commandLine.trim().substring(label.length()).trim());
            return true;
        }
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null || !command.getPlugin().isEnabled() || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))
                    && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
            return true;
        } catch (Throwable t) {
            System.err.println("Unhandled exception executing '" + commandLine + "' for " + sender.getName() + ":");
            t.printStackTrace();
            return false;
        }
    }

    // ---- players

    /** The player joins at the world's spawn (the same name always has the same UUID). */
    public StandInPlayer join(String name) {
        return join(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    /** The player of that account joins under a name, e.g. a name the account changed to. */
    public StandInPlayer join(String name, UUID id) {
        StandInPlayer online = getPlayerExact(name);
        if (online != null) {
            return online;
        }
        StandInPlayer p = new StandInPlayer(this, name, id, world.getSpawnLocation());
        players.add(p);
        System.out.println("* " + name + " joined");
        callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(Player player) {
        if (!players.contains(player)) {
            return;
        }
        callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        System.out.println("* " + player.getName() + " left");
    }

    /** A line the player typed starting with a slash; returns whether a command ran. */
    public boolean playerCommand(Player player, String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
        callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        String message = event.getMessage();
        return dispatchCommand(player, message.startsWith("/") ? message.substring(1) : message);
    }

    /** The player says the text to everyone, or types a command when it starts with a slash. */
    public void chat(Player player, String text) {
        if (text.startsWith("/")) {
            playerCommand(player, text);
            return;
        }
        // This stub fires the event on the calling thread with no async check, while Bukkit fires
        // a player's chat event off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text, CHAT_FORMAT);
        callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        // The line goes to every online player and the console whatever recipients the handlers
        // left on the event, unlike Bukkit, which sends it only to those recipients.
        broadcastMessage(String.format(event.getFormat(), player.getName(), event.getMessage()));
    }

    // ---- fighting; each returns whether the damage went through

    public boolean attack(Player attacker, Player victim, double damage) {
        return hurt(new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, damage), attacker);
    }

    public boolean shoot(Player shooter, Player victim, double damage) {
        return hurt(new EntityDamageByEntityEvent(new Arrow(shooter), victim, DamageCause.PROJECTILE, damage), shooter);
    }

    public boolean crackShot(Player shooter, Player victim, double damage) {
        if (((StandInPlayer) victim).isDead()) {
            return false;
        }
        WeaponDamageEntityEvent event = new WeaponDamageEntityEvent(shooter, victim);
        callEvent(event);
        // The damage argument is applied as given, so a handler that changes the damage on the
        // real CrackShot event would alter the hit, which this stub does not allow.
        return !event.isCancelled() && lowerHealth((StandInPlayer) victim, damage, shooter);
    }

    public boolean damage(Player victim, DamageCause cause, double damage) {
        return hurt(new EntityDamageEvent(victim, cause, damage), null);
    }

    private boolean hurt(EntityDamageEvent event, Player source) {
        StandInPlayer victim = (StandInPlayer) event.getEntity();
        // There are no invulnerability ticks here, so every hit lands in full, unlike Bukkit,
        // where a player just hurt takes reduced or no damage for a short while.
        if (victim.isDead()) {
            return false;
        }
        callEvent(event);
        return !event.isCancelled() && lowerHealth(victim, event.getDamage(), source);
    }

    private boolean lowerHealth(StandInPlayer victim, double damage, Player source) {
        victim.setHealth(victim.getHealth() - damage);
        if (victim.getHealth() <= 0) {
            die(victim, source);
        }
        return true;
    }

    /** The player dies (killer may be null) and stays dead until respawn. */
    public void die(Player victim, Player killer) {
        StandInPlayer p = (StandInPlayer) victim;
        if (p.isDead()) {
            return;
        }
        p.setHealth(0);
        p.setDead(true, killer);
        callEvent(new PlayerDeathEvent(p));
        System.out.println("* " + p.getName() + " died");
    }

    /** A dead player comes back with full health at the respawn location the handlers leave (the spawn by default). */
    public void respawn(Player player) {
        StandInPlayer p = (StandInPlayer) player;
        if (!p.isDead()) {
            return;
        }
        PlayerRespawnEvent event = new PlayerRespawnEvent(p, world.getSpawnLocation());
        callEvent(event);
        p.setLocation(event.getRespawnLocation() == null ? world.getSpawnLocation() : event.getRespawnLocation());
        p.setHealth(StandInPlayer.MAX_HEALTH);
        p.setDead(false, null);
        System.out.println("* " + p.getName() + " respawned at " + describe(p.getLocation()));
    }

    /** The player walks there; a cancelled move leaves it where the handlers left it. */
    public void move(Player player, double x, double y, double z) {
        StandInPlayer p = (StandInPlayer) player;
        Location from = p.getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(p, from, new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
        callEvent(event);
        // Bukkit sends a player back to the event's from location when a move is cancelled, but
        // here the location is simply left unchanged.
        if (!event.isCancelled() && event.getTo() != null) {
            p.setLocation(event.getTo());
        }
    }

    /** Advances n ticks, running due tasks on the calling thread. */
    public void tick(int n) { scheduler.tick(n); }

    static String describe(Location l) {
        return String.format(Locale.ROOT, "%s %.1f, %.1f, %.1f",
                l.getWorld() == null ? "?" : l.getWorld().getName(), l.getX(), l.getY(), l.getZ());
    }
}
