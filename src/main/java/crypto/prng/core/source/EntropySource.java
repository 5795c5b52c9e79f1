/*
 * A contract for filling byte arrays with random bytes and for mixing in further seeds.
 */
package crypto.prng.core.source;

/**
 * A source of random bytes that can take extra seed material.
 */
public interface EntropySource {
    void nextBytes(byte[] bytes);

    void addSeed(long seed);
}
