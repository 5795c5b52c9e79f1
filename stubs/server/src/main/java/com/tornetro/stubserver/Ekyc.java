/*
 * Part of the wallet backend stand-in: the e-KYC authority's side of the PID block. The app
 * encrypts the PID with a session key that it sends under the public key of its asset uidai.cer;
 * this stand-in holds the matching private key (made for the stand-in only) and reads the OTP back.
 */
package com.tornetro.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Ekyc {
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCjK232l7gkUCl+zHev0LauLnr9XtIMIJxep/blb9+OTWZSbrHupmLh3ZyyXBXkBRV7KQ/FlN8MuYPtkEEoSI4CMrU+X1gmZxAKHbops7I31hzV/KsAma6YbOPN8WLnLl2dNoV/JhDcIAU63znAlGthViYFt3TJ514qQ/vVyw+DHbkQE2q4duB5n55Csa3MQJL+lWVUg8ua8PjfWmOdtNwUt8lJYE7V9dFsbse4gkCLIa37JPvIL0y5hB8tIVq0dAmLK6BsLVEq0GS0IvBOwOFrmOWKrheNjyyACMEk6pbOkqppj0XcGlZblAbNiY90vU+Vm5CQ/PN2M5nS5LhgLfO7AgMBAAECggEAIiU7+T8Ns1etH1JFd57bI78pUK1PkmceofZPRfsv0rUixPxSMulRxwdbu71mfVWNBb11hfjd5mlKEOQ/pmDsisw2vmswZLTrl9pZs1Fd6a5eUW9zD4iZj182Gso5UrySrYwTyqRaId53ibbd/I1ynSdshIS8JWZL/9dDM52vTNYM3ERYvepv9DfoiltGXsWsc0i76WXV1Qx+QLQ7a72VFXlvpZmTnmL7DRcidf8bTHGbeC/ONdQr1r0PNASNYP1i9QKsEfWa5tvdXE7XapMqDjwvMFBHNl8XIT1OUML9HJYIhA5MCliS9pLA5KgKEQCNDMloxe9+cBJlPtktr3TltQKBgQC1zpUTOSghhnMEHPcdZ0OZnyOLXE0FqXv8Ir+UuwIMGke/ARbgX8UOM/roING659gPTYiC91rMqcwf3ebdU1I9c34w1qKtYL53ih9+HuQwg/6BmQO4LKbEcIc24E+KVPs/GjIIlC8m4vaKay8bZ8bXrMpHeGm3CmOm026H8LZ5JwKBgQDlwc1kysznr7UKB1fmEByBvaaGOG5WtmGT8wlBN7SBR59sKKlttzjm++U7vJUWFi5Nn49EdDzcXkmT07oat67cKomV6cBrk4M3x5wh/24/vd6zkMJ4aqyNf8kT9ZEJXZk6WLEKT0ouo0OIgnq7j4zv4/424Wk4an13Rcnl3rxFTQKBgQCJ7+mlAxmSjgqXlU5b7awZUudJ5ca+Q//ApbCLLHN6MTo8DZyIscC1bPSxx6y4TQzdV2r6SqeGXlFz4A034O6llwmoDkCwoJUB5zbLnq5srMidFTYAN0h0BBhipz9R6fYRw1MwtRUtQMfi7z13Yn43xm5WWWKDsIs42HOlChm3wwKBgQDaZDBvSVIiPGNSqA5GMjRWosXiOUuwguYXsuGuK1wZstH4BmKeVpXxAakw8h2og+b5g9yzzeV39uvrZ0s0UDsXLhvf8vQjjXEiGUvxCRJr5ngEqWog+g0Q51Fj9n0psN2Ql3OZgCrcT/ZGkPhGxrnJ4SboVbUlmhuuvxidtu2w1QKBgAI4VE2DKRM1psC6E2YZg05Vp/E1X3rf8zbTnBkP19ym5r5488m7J2YL4yZKq1PPi3nPkyWbdCgVAsl8g8w3+EFjAOWng6C16BT9rSjO/lMU0VWVFaeGgLJ2B5H/nwvN02DVd+vOmdGycm1m8gQ5PfSQuilmxOMncnTweNfQzl3e";

    private Ekyc() {}

    /** The otp attribute of the PID XML, or null when the block does not decrypt. */
    static String otpOf(String pid, String sessionKey, String timeStamp) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] session = rsa.doFinal(Base64.getDecoder().decode(sessionKey));
            byte[] ts = timeStamp.getBytes(StandardCharsets.UTF_8);
            byte[] block = Base64.getDecoder().decode(pid);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session, "AES"), new GCMParameterSpec(128, Arrays.copyOfRange(ts, ts.length - 12, ts.length)));
            aes.updateAAD(Arrays.copyOfRange(ts, ts.length - 16, ts.length));
            String xml = new String(aes.doFinal(Arrays.copyOfRange(block, ts.length, block.length)), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("otp=\"([^\"]*)\"").matcher(xml);
            return m.find() ? m.group(1) : null;
        } catch (Exception | Error e) {
            return null;
        }
    }
}
