package d.entropy;

import crypto.prng.core.entropy.SystemEntropy;
import crypto.prng.core.source.EntropySource;
import crypto.prng.core.source.SeededEntropySource;

import java.util.Random;

/**
 * A {@code Random} subclass that takes its bytes from an {@link EntropySource}.
 */

public final class StrongRandom extends Random {

    private EntropySource source;

    static {
        new StrongRandom(new SeededEntropySource(new SystemEntropy()));
    }

    private StrongRandom(final EntropySource source) {
        // Random's constructor calls the overridden setSeed before source is assigned, so the seed
        // passed here must be 0 for setSeed to skip it.
        super(0);
        this.source = source;
    }

    public StrongRandom() {
        super(0);
        this.source = new SeededEntropySource(new SystemEntropy());
        // A nonzero seed is mixed into the source; it does not replace the source's own entropy.
        setSeed(System.currentTimeMillis());
    }

    /**
     * This method generate unpredictable bits and load them in to random bytes array.
     *
     * @param bytes byte bytes array
     */
    @Override
    public final void nextBytes(byte[] bytes) {
        source.nextBytes(bytes);
    }

    @Override
    public final void setSeed(long seedNumber) {
        // Random's constructor calls setSeed(0) before the source is set
        if (seedNumber != 0) {
            source.addSeed(seedNumber);
        }
    }

    @Override
    public final int nextInt() {
        final int bytesCount = 4;
        byte[] array = new byte[bytesCount];
        nextBytes(array);
        int result = 0;
        for (int i = 0; i < bytesCount; i++) {
            // Big-endian assembly; the mask stops sign extension of each byte. For example, bytes
            // 01 02 03 04 give 0x01020304.
            result = (result << 8) + (array[i] & 0x000000ff);
        }
        return result;
    }

    @Override
    protected final int next(int bits) {
        // Rounds up to whole bytes. For example, bits = 20 reads 3 bytes (24 bits), and the mask
        // below keeps the low 20.
        int numBytes = (bits + 7) / 8;
        byte[] bytes = new byte[numBytes];
        nextBytes(bytes);

        int result = 0;
        for (int i = 0; i < numBytes; i++) {
            result = (result << 8) + (bytes[i] & 0x000000ff);
        }
        // With bits = 32 no mask is applied, because Java shifts int by (bits mod 32), so 1 << 32
        // would be 1 and the mask would be 0.
        if (bits < 32) {
            result = result & ((1 << bits) - 1);
        }
        return result;
    }
}
