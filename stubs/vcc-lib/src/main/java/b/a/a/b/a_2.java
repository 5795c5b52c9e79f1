/* Stand-in for the library's MD5 digest; hands on to BouncyCastle's MD5Digest. */
package b.a.a.b;

import org.bouncycastle.crypto.digests.MD5Digest;

public class a_2 {
    private final MD5Digest digest = new MD5Digest();

    public void a(byte[] in, int offset, int length) {
        digest.update(in, offset, length);
    }

    public int b(byte[] out, int offset) {
        return digest.doFinal(out, offset);
    }
}
