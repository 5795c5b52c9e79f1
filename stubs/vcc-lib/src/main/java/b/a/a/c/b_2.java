/* Stand-in for the library's key parameter; a BouncyCastle KeyParameter. */
package b.a.a.c;

import org.bouncycastle.crypto.params.KeyParameter;

public class b_2 extends KeyParameter {
    public b_2(byte[] key) {
        super(key);
    }
}
