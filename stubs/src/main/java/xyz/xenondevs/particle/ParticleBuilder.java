// Stand-in for ParticleLib: a particle at a place, shown in the stand-in world or to given players.
package xyz.xenondevs.particle;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import standin.StandInPlayer;
import standin.StandInWorld;

public class ParticleBuilder {

    private final ParticleEffect particleEffect;
    private Location location;
    private float speed;

    public ParticleBuilder(ParticleEffect particleEffect, Location location) {
        this.particleEffect = particleEffect;
        this.location = location.clone();
    }

    public ParticleBuilder setLocation(Location location) {
        this.location = location.clone();
        return this;
    }

    /**
     * This stub stores speed, but neither display method reads it, unlike ParticleLib, which sends
     * it with the particle.
     */
    public ParticleBuilder setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public void display() {
        ((StandInWorld) location.getWorld()).showParticle(particleEffect.name(), location);
    }

    public void display(Player... players) {
        for (Player player : players) {
            ((StandInPlayer) player).showParticle(particleEffect.name(), location);
        }
    }
}
