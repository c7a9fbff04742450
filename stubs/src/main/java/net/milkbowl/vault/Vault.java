// Stand-in for the Vault plug-in: registers an in-memory economy as the Economy service.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        // Vault keeps no balances itself; this stub holds them in memory only, each starting at
        // zero.
        Map<UUID, Double> balances = new HashMap<>();
        getServer().getServicesManager().register(Economy.class, new Economy() {
            @Override
            public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
                double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
                return new EconomyResponse(amount, balance);
            }

            @Override
            public double getBalance(OfflinePlayer player) {
                return balances.getOrDefault(player.getUniqueId(), 0.0);
            }
        }, this, ServicePriority.Normal);
    }
}
