/* Stand-in for the library's hex encoder; hands on to BouncyCastle's Hex. */
package b.a.b.a;

import org.bouncycastle.util.encoders.Hex;

public class d_2 {
    public static byte[] a(byte[] data) {
        return Hex.encode(data);
    }
}
