/*
 * Passes every request straight to one SecureRandom that is held for the object's whole life.
 * addSeed uses setSeed, which adds to the generator's seed instead of replacing it.
 */
package crypto.prng.core.entropy;

import crypto.prng.core.source.EntropySource;

import java.security.SecureRandom;

/**
 * Entropy from the platform's SecureRandom.
 */
public final class SystemEntropy implements EntropySource {
    private final SecureRandom random = new SecureRandom();

    @Override
    public void nextBytes(byte[] bytes) {
        random.nextBytes(bytes);
    }

    @Override
    public void addSeed(long seed) {
        random.setSeed(seed);
    }
}
