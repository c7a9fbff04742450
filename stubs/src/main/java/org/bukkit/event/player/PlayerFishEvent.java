// Stand-in for the Bukkit API: a player fishes; on CAUGHT_FISH the caught entity comes to them.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private final State state;
    private boolean cancel;

    public PlayerFishEvent(Player player, Entity entity, State state) {
        super(player);
        this.entity = entity;
        this.state = state;
    }

    public Entity getCaught() {
        return entity;
    }

    public State getState() {
        return state;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public enum State {
        /**
         * Only two states here; Bukkit's State has more, such as CAUGHT_ENTITY, IN_GROUND and
         * FAILED_ATTEMPT.
         */
        FISHING, CAUGHT_FISH
    }
}
