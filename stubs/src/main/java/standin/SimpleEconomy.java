// Stand-in server (the host's part): the working economy registered as the Economy service; balances per player UUID.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;

public class SimpleEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

    public synchronized double getBalance(Player player) {
        Double b = balances.get(player.getUniqueId());
        return b == null ? 0 : b;
    }

    public synchronized void setBalance(Player player, double amount) { balances.put(player.getUniqueId(), amount); }
    public synchronized boolean has(Player player, double amount) { return getBalance(player) >= amount; }

    /** Refused for a negative amount or one past the balance. */
    public synchronized EconomyResponse withdrawPlayer(Player player, double amount) {
        if (!(amount >= 0) || amount > getBalance(player)) {
            return new EconomyResponse(false);
        }
        setBalance(player, getBalance(player) - amount);
        return new EconomyResponse(true);
    }

    public synchronized EconomyResponse depositPlayer(Player player, double amount) {
        if (!(amount >= 0)) {
            return new EconomyResponse(false);
        }
        setBalance(player, getBalance(player) + amount);
        return new EconomyResponse(true);
    }
}
