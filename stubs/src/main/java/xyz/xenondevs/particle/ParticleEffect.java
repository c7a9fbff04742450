// Stand-in for ParticleLib (its served jar only runs on the real server): the particle kinds drawn.
package xyz.xenondevs.particle;

public enum ParticleEffect {
    EXPLOSION_LARGE, VILLAGER_HAPPY
}
