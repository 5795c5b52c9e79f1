/* Stand-in for the library's 8-byte block cipher; hands on to BouncyCastle's DESedeEngine. */
package b.a.a.a;

import b.a.a.c.b_2;

import org.bouncycastle.crypto.engines.DESedeEngine;

public class c_2 {
    private final DESedeEngine engine = new DESedeEngine();

    public void a(boolean forEncryption, b_2 key) {
        engine.init(forEncryption, key);
    }

    public int a(byte[] in, int inOffset, byte[] out, int outOffset) {
        return engine.processBlock(in, inOffset, out, outOffset);
    }
}
