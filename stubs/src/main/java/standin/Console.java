// Stand-in server (the host's part): the console. One main thread ticks 20 times a second and runs the lines read
// from standard input, so commands, events and tasks all run on it; "stop" or the end of input stops the server.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

class Console {
    private static final String END = new String("end of input");
    private static final String HELP = "join <name> [uuid] | quit <name> | as <name> <text or /command> | op <name> | deop <name>\n"
            + "perm <name> <node> true|false | money <name> <amount> | balance <name>\n"
            + "attack|shoot|crackshot <from> <victim> [damage=5] | damage <name> <CAUSE> [damage=5]\n"
            + "die <name> [killer] | respawn <name> | move <name> <x> <y> <z> | where <name> | players\n"
            + "wait <seconds> | stop | help | # comment | anything else: a console command (/ optional)";

    private final StandInServer server;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private long waitUntil;

    Console(StandInServer server) { this.server = server; }

    void run() {
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(END);
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        server.start();
        long nextTick = System.currentTimeMillis();
        boolean running = true;
        while (running) {
            while (running && System.currentTimeMillis() >= waitUntil && !lines.isEmpty()) {
                String line = lines.poll();
                running = line != END && handle(line.trim());
            }
            server.tick(1);
            nextTick += 50;
            long sleep = nextTick - System.currentTimeMillis();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    break;
                }
            } else {
                nextTick = System.currentTimeMillis();
            }
        }
        server.stop();
        System.exit(0);
    }

    /** Runs one console line; false stops the server. */
    private boolean handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        String[] w = line.split("\\s+");
        try {
            String verb = w[0].toLowerCase();
            if (verb.equals("stop")) {
                return false;
            } else if (verb.equals("help")) {
                System.out.println(HELP);
            } else if (verb.equals("join")) {
                if (w.length > 2) {
                    server.join(w[1], UUID.fromString(w[2]));
                } else {
                    server.join(arg(w, 1));
                }
            } else if (verb.equals("quit")) {
                server.quit(player(w, 1));
            } else if (verb.equals("as")) {
                String[] parts = line.split("\\s+", 3);
                // Chat is handled here on the main thread, whereas on a real server a player's
                // chat, with its AsyncPlayerChatEvent, usually runs off the main thread.
                server.chat(player(w, 1), arg(parts, 2));
            } else if (verb.equals("op") || verb.equals("deop")) {
                player(w, 1).setOp(verb.equals("op"));
                System.out.println("* " + player(w, 1).getName() + (verb.equals("op") ? " is op" : " is not op"));
            } else if (verb.equals("perm")) {
                player(w, 1).setPermission(arg(w, 2), Boolean.parseBoolean(arg(w, 3)));
            } else if (verb.equals("money")) {
                economy().setBalance(player(w, 1), number(w, 2));
            } else if (verb.equals("balance")) {
                System.out.println("* " + player(w, 1).getName() + " has " + economy().getBalance(player(w, 1)));
            } else if (verb.equals("attack") || verb.equals("shoot") || verb.equals("crackshot")) {
                StandInPlayer from = player(w, 1);
                StandInPlayer victim = player(w, 2);
                double damage = number(w, 3, 5);
                boolean hit = verb.equals("attack") ? server.attack(from, victim, damage)
                        : verb.equals("shoot") ? server.shoot(from, victim, damage) : server.crackShot(from, victim, damage);
                System.out.println(hit ? "* " + victim.getName() + " has " + victim.getHealth() + " health" : "* no damage");
            } else if (verb.equals("damage")) {
                StandInPlayer victim = player(w, 1);
                boolean hit = server.damage(victim, DamageCause.valueOf(arg(w, 2).toUpperCase()), number(w, 3, 5));
                System.out.println(hit ? "* " + victim.getName() + " has " + victim.getHealth() + " health" : "* no damage");
            } else if (verb.equals("die")) {
                server.die(player(w, 1), w.length > 2 ? player(w, 2) : null);
            } else if (verb.equals("respawn")) {
                server.respawn(player(w, 1));
            } else if (verb.equals("move")) {
                server.move(player(w, 1), number(w, 2), number(w, 3), number(w, 4));
                where(player(w, 1));
            } else if (verb.equals("where")) {
                where(player(w, 1));
            } else if (verb.equals("players")) {
                List<String> names = new ArrayList<String>();
                for (StandInPlayer p : server.getOnlinePlayers()) {
                    names.add(p.getName());
                }
                System.out.println("* online: " + names);
            } else if (verb.equals("wait")) {
                waitUntil = System.currentTimeMillis() + (long) (number(w, 1) * 1000);
            } else {
                server.dispatchCommand(server.getConsoleSender(), line.startsWith("/") ? line.substring(1) : line);
            }
        } catch (IllegalArgumentException e) {
            System.out.println("* " + e.getMessage() + " (try help)");
        }
        return true;
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) {
            throw new IllegalArgumentException("missing argument " + i + " of " + w[0]);
        }
        return w[i];
    }

    private static double number(String[] w, int i) { return Double.parseDouble(arg(w, i)); }

    /** The number at i, or def when the line ends before it. */
    private static double number(String[] w, int i, double def) { return i < w.length ? number(w, i) : def; }

    private StandInPlayer player(String[] w, int i) {
        StandInPlayer p = server.getPlayerExact(arg(w, i));
        if (p == null) {
            throw new IllegalArgumentException("no player online named " + w[i]);
        }
        return p;
    }

    private SimpleEconomy economy() {
        if (server.getEconomy() == null) {
            throw new IllegalArgumentException("the server runs without an economy");
        }
        return server.getEconomy();
    }

    private static void where(StandInPlayer p) {
        System.out.println("* " + p.getName() + " at " + StandInServer.describe(p.getLocation()) + ", health "
                + p.getHealth() + (p.isDead() ? " (dead)" : ""));
    }
}
