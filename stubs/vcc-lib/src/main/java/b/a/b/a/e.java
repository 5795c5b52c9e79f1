/* Stand-in for the library's hex decoder; hands on to BouncyCastle's Hex. */
package b.a.b.a;

import org.bouncycastle.util.encoders.Hex;

public class e {
    public static byte[] a(String data) {
        return Hex.decode(data);
    }
}
