// Stand-in server (the host's part): one who receives messages. It is the console sender itself (named CONSOLE,
// with every permission) and the base of StandInPlayer. Receiving is thread-safe, as the plugin sends from its own threads.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class StandInSender implements CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<String>();

    StandInSender(String name) { this.name = name; }
    public String getName() { return name; }
    public void sendMessage(String message) { receive(message); }
    public boolean hasPermission(String node) { return true; }

    /** A snapshot of every message and title received so far, as sent (colour codes kept). */
    public List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<String>(messages);
        }
    }

    public void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }

    /** Keeps the text and prints each of its lines with the receiver's name, colour codes stripped. */
    void receive(String text) {
        text = String.valueOf(text);
        StringBuilder out = new StringBuilder();
        for (String line : text.replaceAll("(?s)\u00a7.", "").split("\n", -1)) {
            out.append(out.length() == 0 ? "" : "\n").append('[').append(name).append("] ").append(line);
        }
        synchronized (messages) {
            messages.add(text);
            System.out.println(out);
        }
    }
}
