/*
 * Stand-in for the virtual-card (VCC) socket server that com.melnelin.vcc.mobile.api.SocketCardApi
 * talks to (not the real service): one loopback TCP server, a thread per connection, one request
 * and one reply per connection. Users are kept per mobile number: their keys, profile, funding
 * balance and cards. The frames are those of PacketWriter/SocketCardApi (request) and
 * ResponseParser (reply); the cryptography is the app's CipherHelper scheme, written here anew
 * on the JDK (Triple-DES counter mode, HMAC-SHA256, SHA-2).
 */
package com.tornetro.stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class VccServer {
    /** The server key blob that the app's AccountProfile carries; the transport key derives from it. */
    private static final byte[] BLOB1 = Base64.getDecoder().decode(
            "2M8mjlYsDsOgRTeaYet5urUYjkjfvKVm+MKlIzfED51hGhMTRj4tD8i0VeogjLtOittSgQNqQITRXuAxVGddOQ==");
    private static final byte[] BLOB2 = Base64.getDecoder().decode("AQAB");
    private static final byte[] TRANSPORT_KEY = Arrays.copyOf(sha("SHA-256", BLOB1, BLOB2), 24);
    private static final byte[] TRANSPORT_IV = Arrays.copyOf(sha("SHA-256", BLOB2, BLOB1), 8);
    /** Error codes of the reply header; 1000 and up reach the app as they are. */
    public static final int ERR_INVALID = 5, ERR_FUNDS = 1051, ERR_NO_USER = 1015;

    /** A card as the app reported it at a sync; amounts in paise. */
    public static final class Card {
        public String number, account, reference;
        public short lsn;
        public long amount, created;
        public byte type, status;
        /** Statement rows: date, amount used, balance left (rupees), merchant or event. */
        public final List<String[]> history = new ArrayList<>();
    }

    public static final class User {
        public final String mdn;
        public byte[] uidHash, cipherKey, macKey;
        /** Registration fields (tag 400): first and last name, address, city, state, email... */
        public final Map<String, String> profile = new LinkedHashMap<>();
        /** Money loaded into the card account (the wallet's VirtualE payment). */
        public long funded;
        public final Map<Short, Card> cards = new ConcurrentHashMap<>();

        User(String mdn) {
            this.mdn = mdn;
        }

        public boolean registered() {
            return !profile.isEmpty();
        }

        /** Amount on cards that are still usable (status 0 or 4). */
        public long unused() {
            long sum = 0;
            for (Card c : cards.values()) if (c.status == 0 || c.status == 4) sum += c.amount;
            return sum;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private ServerSocket socket;

    public VccServer start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(() -> serve(s), "vcc-stand-in");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "vcc-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The user with this mobile number (10 digits, or with the country code 91). */
    public User user(String mdn) {
        if (mdn.length() > 10) mdn = mdn.substring(mdn.length() - 10);
        return users.get(mdn);
    }

    /** Credits the card account of a user (the wallet paid into it). */
    public synchronized void fund(String mdn, long paise) {
        if (mdn.length() > 10) mdn = mdn.substring(mdn.length() - 10);
        users.computeIfAbsent(mdn, User::new).funded += paise;
    }

    private void serve(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] header = new byte[22];
            in.readFully(header);
            DataInputStream h = new DataInputStream(new ByteArrayInputStream(header));
            short requestId = h.readShort();
            h.readShort();
            int length = h.readUnsignedShort();
            h.readShort();
            int swapped = h.readUnsignedShort();
            int type = ((swapped & 0xff) << 8) | (swapped >> 8);
            byte[] body = new byte[length];
            in.readFully(body);
            byte[] reply;
            try {
                reply = handle(requestId, type, body);
            } catch (Exception e) {
                reply = frame(requestId, ERR_INVALID, new byte[0], new byte[8]);
            }
            s.getOutputStream().write(reply);
            s.getOutputStream().flush();
        } catch (IOException ignored) {
            // the app went away
        }
    }

    private static boolean loginPath(int type) {
        return type == 1 || type == 294;
    }

    private synchronized byte[] handle(short requestId, int type, byte[] body) throws Exception {
        byte[] clear = Arrays.copyOf(body, 8);
        byte[] payload = Arrays.copyOfRange(body, 8, body.length - 8);
        byte[] mac = Arrays.copyOfRange(body, body.length - 8, body.length);
        byte[] signed = Arrays.copyOf(body, body.length - 8);
        // the sender is the user whose MAC key signed it; before activation the key is all zeros
        User user = null;
        boolean known = false;
        for (User u : users.values()) {
            if (u.macKey != null && Arrays.equals(mac, hmac(signed, u.macKey, 8))) {
                user = u;
                known = true;
            }
        }
        if (!known && !(type == 1 && Arrays.equals(mac, hmac(signed, new byte[24], 8)))) {
            return frame(requestId, ERR_INVALID, new byte[0], new byte[8]);
        }
        byte[] plain = loginPath(type) ? ctr(payload, TRANSPORT_KEY, TRANSPORT_IV) : ctr(payload, user.cipherKey, new byte[8]);
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(concat(clear, plain)));
        r.skipBytes(8 + 1 + 16 + 15 + 15 + 30 + 4 + 2);
        int sequence = r.readInt();
        r.readInt();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream msg = new DataOutputStream(out);
        msg.writeLong(System.currentTimeMillis());
        message(msg, 1, m -> m.writeInt(sequence));
        int error = 0;
        Map<String, String> tags = new LinkedHashMap<>();
        while (r.available() >= 4) {
            int tag = r.readUnsignedShort();
            int len = r.readUnsignedShort();
            byte[] content = new byte[Math.min(len, r.available())];
            r.readFully(content);
            DataInputStream c = new DataInputStream(new ByteArrayInputStream(content));
            switch (tag) {
                case 101: { // activation: account digest, activation code, mobile number
                    byte[] uidHash = new byte[24];
                    c.readFully(uidHash);
                    c.readInt();
                    String mdn = text(c, 20);
                    if (mdn.length() > 10) mdn = mdn.substring(mdn.length() - 10);
                    user = users.computeIfAbsent(mdn, User::new);
                    user.uidHash = uidHash;
                    user.cards.clear();
                    activation(msg, user);
                    break;
                }
                case 106: // the cards made since the last sync
                    c.readShort();
                    int count = c.readUnsignedByte();
                    for (int i = 0; i < count && error == 0; i++) error = addCard(user, c);
                    if (error == 0 && count > 0) message(msg, 7, m -> m.writeLong(System.currentTimeMillis()));
                    break;
                case 108: { // cancel a card
                    text(c, 23);
                    short lsn = c.readShort();
                    Card card = user.cards.get(lsn);
                    if (card == null) {
                        error = ERR_INVALID;
                    } else {
                        card.status = 2;
                        card.history.add(row("0.00", "0.00", "Card cancelled"));
                        message(msg, 6, m -> {
                            m.writeShort(1);
                            m.writeShort(lsn);
                            m.writeByte(2);
                        });
                    }
                    break;
                }
                case 120: { // balance enquiry
                    User u = user;
                    message(msg, 3, m -> table(m, "Status", "0", "CurrentBalance", String.valueOf(u.funded),
                            "AvailableBalance", String.valueOf(u.unused())));
                    break;
                }
                case 400: { // registration
                    c.readByte();
                    tags.put("first_name", text(c, 10));
                    tags.put("last_name", text(c, 15));
                    c.readByte();
                    tags.put("address1", text(c, 30));
                    tags.put("address2", text(c, 45));
                    tags.put("city", text(c, 50));
                    tags.put("state", text(c, 50));
                    tags.put("country", text(c, 5));
                    tags.put("dob", String.valueOf(c.readInt()));
                    tags.put("pin", String.valueOf(c.readInt()));
                    tags.put("mdn", String.valueOf(c.readLong()));
                    tags.put("email", text(c, 30));
                    break;
                }
                case 500: // reactivation: the mobile number
                    tags.put("mdn", String.valueOf(c.readLong()));
                    break;
                case 146: { // a card's statement: its serial number
                    Card card = user.cards.get(c.readShort());
                    List<String[]> rows = card == null ? new ArrayList<>() : card.history;
                    message(msg, 5, m -> {
                        m.writeShort(rows.size());
                        m.writeShort(4);
                        for (String[] row : rows) for (String cell : row) m.writeUTF(cell);
                    });
                    break;
                }
                default:
                    break;
            }
        }
        if (type == 28 && user != null) { // link the tags: register, or find the registration
            User u = user;
            if (tags.containsKey("first_name")) {
                u.profile.putAll(tags);
            }
            message(msg, 4, m -> table(m, "Status", u.registered() ? "0" : "1",
                    "Msg", u.registered() ? "Registered" : "Not registered for the prepaid card"));
        }
        if (error != 0) return frame(requestId, error, new byte[0], new byte[8]);
        byte[] reply = out.toByteArray();
        if (loginPath(type)) {
            byte[] material = new byte[24];
            random.nextBytes(material);
            byte[] keys = sha("SHA-512", TRANSPORT_KEY, material);
            byte[] data = concat(material, ctr(reply, Arrays.copyOfRange(keys, 40, 64), new byte[8]));
            return frame(requestId, 0, data, hmac(data, Arrays.copyOf(keys, 24), 8));
        }
        byte[] data = ctr(reply, user.cipherKey, new byte[8]);
        return frame(requestId, 0, data, hmac(data, user.macKey, 8));
    }

    private static String rupees(long paise) {
        return String.format(java.util.Locale.ROOT, "%d.%02d", paise / 100, paise % 100);
    }

    private static String[] row(String used, String left, String what) {
        return new String[]{new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ROOT).format(new java.util.Date()), used, left, what};
    }

    private int addCard(User user, DataInputStream c) throws IOException {
        Card card = new Card();
        card.number = text(c, 23);
        card.lsn = c.readShort();
        c.readByte();
        card.amount = c.readLong();
        card.type = c.readByte();
        card.reference = text(c, 30);
        c.skipBytes(3 + 1 + 40 + 14 + 3 + 4 + 2);
        card.created = System.currentTimeMillis();
        if (user.cards.containsKey(card.lsn)) return 0;
        if (card.type == 4 && user.funded - user.unused() < card.amount) return ERR_FUNDS;
        card.history.add(row("0.00", rupees(card.amount), "Card issued"));
        user.cards.put(card.lsn, card);
        return 0;
    }

    private void activation(DataOutputStream msg, User user) throws IOException {
        byte[] seed = bytes(20), token = bytes(24), cipherKey = bytes(24), macKey = bytes(24), pinKey = bytes(24);
        user.cipherKey = cipherKey;
        user.macKey = macKey;
        String holder = (user.profile.getOrDefault("first_name", "") + " " + user.profile.getOrDefault("last_name", "")).trim();
        int expCode = 1000 + users.size();
        message(msg, 8, m -> {
            m.writeUTF(holder);
            m.writeByte(3); // PIN tries
            m.writeByte(5); // cards that may wait for a sync
            m.writeByte(0); // card number layout
            m.writeShort((short) (System.currentTimeMillis() / 86_400_000L));
            m.writeShort(java.time.Year.now().getValue() + 1); // base year: a card expires a year digit and a month after it
            m.writeByte(1); // linked
            m.writeByte(1);
            m.writeUTF("RBL Prepaid");
            m.writeUTF("438628");
            m.writeInt(expCode);
            m.write(seed);
            m.write(token);
            m.write(cipherKey);
            m.write(macKey);
            m.write(pinKey);
            m.writeLong(System.currentTimeMillis());
        });
    }

    private interface Body {
        void write(DataOutputStream m) throws IOException;
    }

    private static void message(DataOutputStream msg, int tag, Body body) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        body.write(new DataOutputStream(b));
        msg.writeShort(tag);
        msg.writeShort(Math.min(b.size(), 0xffff));
        msg.write(b.toByteArray());
    }

    private static void table(DataOutputStream m, String... kv) throws IOException {
        m.writeShort(kv.length / 2);
        for (String s : kv) m.writeUTF(s);
    }

    private static byte[] frame(short requestId, int error, byte[] data, byte[] mac) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(requestId);
        o.writeShort(error);
        o.writeByte(0);
        o.writeByte(0);
        o.writeInt(data.length);
        o.write(data);
        o.write(mac);
        return b.toByteArray();
    }

    private static String text(DataInputStream c, int width) throws IOException {
        byte[] b = new byte[width];
        c.readFully(b);
        return new String(b).trim();
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] sha(String algorithm, byte[]... parts) {
        try {
            MessageDigest d = MessageDigest.getInstance(algorithm);
            for (byte[] p : parts) d.update(p);
            return d.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] data, byte[] key, int size) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Arrays.copyOf(mac.doFinal(data), size);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ctr(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher c = Cipher.getInstance("DESede/CTR/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
