/*
 * Wraps another EntropySource. nextBytes takes that source's bytes and XORs each 32-byte stretch
 * with SHA-256 of the pool and a running counter. addSeed folds a seed into the pool by hashing.
 * Both methods are synchronized because they share the digest, the pool and the counter.
 */
package crypto.prng.core.source;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Mixes the bytes of another source with a SHA-256 pool that every added seed is hashed into.
 */
public final class SeededEntropySource implements EntropySource {
    private final EntropySource source;
    private final MessageDigest digest;
    /**
     * Always exactly one SHA-256 output long, which is why nextBytes steps through the array 32
     * bytes at a time.
     */
    private byte[] pool = new byte[32];
    /**
     * Goes up by one for each 32-byte block and is never reset, so blocks differ even when no seed
     * was added between calls.
     */
    private long counter;

    public SeededEntropySource(EntropySource source) {
        this.source = source;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void nextBytes(byte[] bytes) {
        source.nextBytes(bytes);
        // For example, 40 bytes take two blocks, at offsets 0 and 32, and the last 24 bytes of the
        // second block go unused. An empty array runs no block and leaves the counter unchanged.
        for (int off = 0; off < bytes.length; off += pool.length) {
            digest.update(pool);
            digest.update(longBytes(counter++));
            // digest() also resets the digest, so the next update starts a fresh hash.
            byte[] block = digest.digest();
            for (int i = 0; i < block.length && off + i < bytes.length; i++) {
                bytes[off + i] ^= block[i];
            }
        }
    }

    @Override
    public synchronized void addSeed(long seed) {
        digest.update(pool);
        digest.update(longBytes(seed));
        // The new pool is SHA-256 of the old pool followed by the seed's 8 bytes.
        pool = digest.digest();
    }

    /**
     * Writes the value big-endian: 258 gives 0,0,0,0,0,0,1,2.
     */
    private static byte[] longBytes(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>>= 8;
        }
        return out;
    }
}
