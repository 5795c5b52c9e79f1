/*
 * Runs request and reply exchanges with a card server over a socket, one full round trip per
 * public operation. Each operation fills a PacketWriter and hands it to send, which encrypts the
 * body, appends a tag from CipherHelper.mix, patches the length into the header, opens the
 * connection and writes the bytes. receive then reads the record header, checks the tag, decrypts
 * the reply and gives ResponseParser a stream, whose results land in fields of api.session that
 * the operation returns or tests. All request and reply state lives in the shared api object, and
 * the single connection and input fields are reused by each call. Every public operation ends in
 * close, and setMode also calls close.
 */
package com.melnelin.vcc.mobile.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import platform.io.socket.ConnectionFactory;
import platform.io.socket.SocketConnection;
import com.melnelin.vcc.mobile.api.net.ApiInterface;
import com.melnelin.vcc.mobile.api.net.ServerConfig;
import com.melnelin.vcc.mobile.api.crypto.CipherHelper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Only the three-argument constructor sets api, host, port and the ServerConfig timer that the
 * send and receive paths depend on.
 */
public class SocketCardApi implements ApiInterface {

	/**
	 * Shared object every request and reply reads and writes through: session, state, syncState,
	 * codeUtil and loginManager all hang off it.
	 */
	private VCCApi api;
	private String host;
	private int port;

	/**
	 * Opened by connect inside each send and closed by close; the field keeps its last value after
	 * closing.
	 */
	private SocketConnection connection;
	/**
	 * Set by receive from the connection and closed by close alongside the connection.
	 */
	private InputStream input;
	/**
	 * Set only through setMode; it picks code 7, 10 or 8 when an operation fails with an exception
	 * that is neither VCCApiException nor IOException.
	 */
	private int mode;

	/**
	 * Built with this instance; begin is called just before a request is written, and reset is
	 * called after a good reply header and on every close.
	 */
	private ServerConfig state;

	public SocketCardApi() {
	}

	SocketCardApi(VCCApi api, String host, int port) {
		this.state = new ServerConfig(this);
		this.api = api;
		this.host = host;
		this.port = port;
	}

	/**
	 * Different lengths return false without reading contents, so {1,2} against {1,2,3} is false;
	 * otherwise bytes are compared in order and the first mismatch returns false. receive uses it
	 * to compare the computed tag with session.mac.
	 */
	public static boolean bytesEqual(byte[] a, byte[] b) {
		if (a.length != b.length) {
			return false;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * dir true copies the first n bytes, false the last n; n of zero or less, or above
	 * data.length, gives an empty array instead of throwing. For a 10-byte array with n = 3 and
	 * dir false, indices 7 to 9 are copied.
	 */
	private static byte[] slice(byte[] data, int n, boolean dir) {
		if (n <= 0) {
			return new byte[0];
		}
		if (n > data.length) {
			return new byte[0];
		}
		byte[] part = new byte[n];
		if (dir) {
			System.arraycopy(data, 0, part, 0, n);
		} else {
			System.arraycopy(data, data.length - n, part, 0, n);
		}
		return part;
	}

	/**
	 * First n bytes of d, or an empty array when n is out of range.
	 */
	public static byte[] head(byte[] d, int n) {
		return slice(d, n, true);
	}

	/**
	 * Last n bytes of d, or an empty array when n is out of range.
	 */
	public static byte[] tail(byte[] d, int n) {
		return slice(d, n, false);
	}

	/**
	 * Returns a new array holding a followed by b; neither input is modified.
	 */
	private static byte[] concat(byte[] a, byte[] b) {
		byte[] res = new byte[a.length + b.length];
		System.arraycopy(a, 0, res, 0, a.length);
		System.arraycopy(b, 0, res, a.length, b.length);
		return res;
	}

	/**
	 * Returns false without opening anything unless a WIFI or MOBILE network reports connected,
	 * and any exception also yields false, which send turns into code 2.
	 */
	private boolean connect() {
		try {
			ConnectivityManager conn = (ConnectivityManager) ((Context) VCCApi.context)
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean ready = false;

			boolean wifi = false;
			boolean mob = false;

			// Type names are compared ignoring case, and either kind being connected is enough.
			for (NetworkInfo net : conn.getAllNetworkInfo()) {
				if (net.getTypeName().equalsIgnoreCase("WIFI")) {
					if (net.isConnected()) {
						wifi = true;
					}
				}
				if (net.getTypeName().equalsIgnoreCase("MOBILE")) {
					if (net.isConnected()) {
						mob = true;
					}
				}
			}

			if (wifi || mob) {
				ready = true;
			}

			if (!ready) {
				return false;
			}

			this.connection = (SocketConnection) ConnectionFactory
					.create("socket://" + this.host + ":" + this.port
							+ ";timeout=" + (ServerConfig.timeout / 2));

			connection.setTimeout(ServerConfig.timeout);

			return true;

		} catch (Exception e) {
			return false;
		}
	}

	private void close() {
		// The timer is reset first so it happens even if a close below fails.
		state.reset();
		// Each close sits in its own try with IOException ignored, so a failing input close still
		// lets the connection close. Neither field is cleared, so a second close calls close on
		// the same objects again.
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Changing the mode drops any open connection.
	 */
	@Override
	public final void setMode(int mode) {
		this.mode = mode;
		close();
	}

	private DataInputStream receive(ResponseParser parser, boolean payment) throws IOException, VCCApiException {
		// The reply is read from the connection opened by the send just before; the stream is kept
		// in input so close can release it.
		input = connection.openInputStream();
		int err = parser.readRecordHeader((DataInputStream) input);
		// Header codes of 1000 or more are passed on as the exception code, any other nonzero
		// value becomes code 5, and only zero continues.
		if (err >= 1000) {
			throw new VCCApiException(this.api, err);
		} else if (err != 0) {
			throw new VCCApiException(this.api, 5);
		}
		// The timer started in send is stopped once a good header has arrived.
		state.reset();
		api.fireEvent(7, "2");
		// In mode 2 the whole session.data is parsed as a block with no tag check and null is
		// returned; callWithData and callWithParams test this mode before touching the stream.
		if (api.session.mode == 2) {
			parser.readBlock(new DataInputStream(new ByteArrayInputStream(api.session.data)));
			return null;
		}
		byte[] mc, mac;
		// Payment replies with a keyIndex of -1 skip decryption and use eight zero bytes as the
		// expected tag, so session.mac must be eight zero bytes to pass the comparison below.
		if (payment) {
			if (api.session.keyIndex != -1) {
				// The tag is taken over the data as received, before splice replaces it, so these
				// two steps cannot be swapped.
				mc = CipherHelper.mix(api.session.data, api.syncState.macKey);
				api.session.data = CipherHelper
						.splice(api.session.data, api.syncState.cipherKey, false);
			} else {
				mc = new byte[8];
			}
		} else {
			// the first 24 bytes of the reply carry the material for the session keys
			byte[] data = slice(api.session.data, 24, true);
			// The 24 leading bytes go to deriveKey with the session; portion splits the result
			// into cl, used to decrypt, and td, used for the tag. If data is shorter than 24
			// bytes, slice gives an empty array here.
			byte[] plain = api.codeUtil.deriveKey(data, api.session);
			byte[] cl = CipherHelper.portion(plain, false);
			byte[] td = CipherHelper.portion(plain, true);
			// The tag covers the whole reply including the 24 leading bytes; only then is data cut
			// to its last length minus 24 bytes and decrypted. A 100-byte reply is tagged over all
			// 100 bytes and leaves 76 to decrypt.
			mc = CipherHelper.mix(api.session.data, td);
			api.session.data = slice(api.session.data,
					(api.session.data.length - 24), false);
			api.session.data = CipherHelper.splice(api.session.data, cl, false);
		}
		// A mismatch raises IOException, which every caller maps to code 2.
		if (!bytesEqual(mc, api.session.mac)) {
			throw new IOException("Invalid MAC.");
		}
		return new DataInputStream(new ByteArrayInputStream(api.session.data));
	}

	private void send(PacketWriter writer, int type, boolean cryptCmd) throws IOException, VCCApiException {
		// The first 8 bytes stay in the clear as the preamble; cipherKey here holds the last
		// length minus 8 bytes, that is, everything after the preamble, so 40 bytes of content
		// give an 8-byte preamble and a 32-byte body.
		byte[] content = writer.getBytes();
		byte[] preamble = slice(content, 8, true);
		byte[] cipherKey = slice(content, (content.length - 8),
				false);
		byte[] payload;
		// Requests sent with cryptCmd true use api.state.key and api.state.iv; the rest use
		// syncState.cipherKey.
		if (cryptCmd) {
			payload = this.api.codeUtil.transformWithIv(cipherKey, api.state.key, api.state.iv);
		} else {
			payload = this.api.codeUtil.transform(cipherKey, api.syncState.cipherKey);
		}
		// Result is preamble, transformed body, then the mix over preamble plus transformed body
		// with syncState.macKey; the header added below is outside the tag.
		payload = concat(preamble, concat(payload,
				CipherHelper.mix(concat(preamble, payload), api.syncState.macKey)));
		api.session.retry = 0;
		byte[] buf = concat(writer.buildHeader((short) type), payload);
		// bytes 4 and 5 hold the length of everything after the 22-byte header
		short len = (short) (buf.length - 22);
		// High byte first: a 150-byte buffer gives len 128, so buf[4] is 0x00 and buf[5] is 0x80.
		// The header from buildHeader must be at least 22 bytes for this length to match the
		// payload.
		buf[4] = (byte) ((len >> 8) & 0xFF);
		buf[5] = (byte) (len & 0xFF);
		// The socket is opened only after the packet is fully built; if no network is up or
		// opening fails, the call ends with code 2 and nothing is written.
		if (!this.connect()) {
			throw new VCCApiException(this.api, 2);
		}
		api.fireEvent(7, "1");
		// The timer starts just before writing and is reset by receive or close.
		state.begin();
		OutputStream os = connection.openOutputStream();
		os.write(buf);
		os.flush();
	}

	/**
	 * Sends type 8 and reads the reply on the payment path; a reply status of 1 gives code 20.
	 * Only after both checks pass is the card's cardStatus set to 2 and syncState saved.
	 */
	public final boolean activate(VCCCard card) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			w.writeSession(false);
			w.writeCardInfo(card);
			w.writeCardList(false);
			w.writeTransactions();
			this.send(w, 8, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			// readMessages must leave receivedSeq equal to expectedSeq; any difference is reported
			// as code 5, and each operation below makes the same check.
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.status == 1) {
				throw new VCCApiException(this.api,
						20);
			}
			card.cardStatus = 2;
			api.syncState.save();
			return true;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 1 with cryptCmd true and reads the reply on the key-deriving path, so the reply's
	 * first 24 bytes carry the material for decrypting it.
	 */
	public final void callWithData(int acc, String extra, byte[] query) throws VCCApiException {
		try {
			try {
				PacketWriter w = new PacketWriter(api);
				ResponseParser p = new ResponseParser(api);
				// A fresh nonce is drawn for every attempt, including each retry below.
				api.state.nonce = Math.abs(api.codeUtil.nextNonce());
				// When EncryptedStore.exists(3) is true, the third counter is zeroed before the
				// session block is written.
				if (EncryptedStore.exists(3)) {
					api.state.counters[2] = 0;
				}
				w.writeSession(true);
				w.writeQuery(acc, extra);
				if (query != null) {
					w.writeRawTail(query);
				}
				this.send(w, 1, true);
				// The old loginManager is released and replaced after the request is written but
				// before the reply is read.
				api.loginManager.release();
				api.loginManager = new SessionKeyBlock(api);
				DataInputStream i = this.receive(p, false);
				// A mode 2 reply starts another complete request with the same arguments; each
				// such reply nests one more call, and each nested call closes its own connection.
				if (api.session.mode == 2) {
					this.callWithData(acc, extra, query);
				} else {
					ResponseParser.skipHeader(i);
					p.readMessages(i);
					if (api.session.receivedSeq != api.session.expectedSeq) {
						throw new VCCApiException(this.api, 5);
					}
				}
			} catch (Exception e) {
				if (e instanceof VCCApiException) {
					throw (VCCApiException) e;
				} else if (e instanceof IOException) {
					throw new VCCApiException(this.api, 2);
				} else if (this.mode == 1) {
					throw new VCCApiException(this.api,
							7, e);
				} else if (this.mode == 2) {
					throw new VCCApiException(this.api, 10,
							e);
				} else {
					throw new VCCApiException(this.api, 8, e);
				}
			}
		} catch (Throwable t) {
			api.loginManager.release();
			close();
			throw t;
		}
		close();
	}

	/**
	 * Same exchange as callWithData but writes a transfer block and keeps the current
	 * loginManager, releasing it only when the call fails.
	 */
	public final void callWithParams(int acc, String extra, String note, int opt) throws VCCApiException {
		try {
			try {
				PacketWriter w = new PacketWriter(api);
				ResponseParser p = new ResponseParser(api);
				api.state.nonce = Math.abs(api.codeUtil.nextNonce());
				if (EncryptedStore.exists(3)) {
					api.state.counters[2] = 0;
				}
				w.writeSession(true);
				w.writeTransfer(acc, extra, note, opt);
				this.send(w, 1, true);
				DataInputStream i = this.receive(p, false);
				if (api.session.mode == 2) {
					this.callWithParams(acc, extra, note, opt);
				} else {
					ResponseParser.skipHeader(i);
					p.readMessages(i);
					if (api.session.receivedSeq != api.session.expectedSeq) {
						throw new VCCApiException(this.api, 5);
					}
				}
			} catch (Exception e) {
				if (e instanceof VCCApiException) {
					throw (VCCApiException) e;
				} else if (e instanceof IOException) {
					throw new VCCApiException(this.api, 2);
				} else if (this.mode == 1) {
					throw new VCCApiException(this.api,
							7, e);
				} else if (this.mode == 2) {
					throw new VCCApiException(this.api, 10,
							e);
				} else {
					throw new VCCApiException(this.api, 8, e);
				}
			}
		} catch (Throwable t) {
			api.loginManager.release();
			close();
			throw t;
		}
		close();
	}

	/**
	 * Sends type 294 with cryptCmd true, so the reply is read on the key-deriving path rather than
	 * the payment path.
	 */
	public final void commit() throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			w.writeSession(false);
			w.writeAck();
			this.send(w, 294, true);
			DataInputStream i = this.receive(p, false);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 6 with the card list and transactions, reading the reply on the payment path.
	 */
	public final void cancel() throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			w.writeSession(false);
			w.writeCardList(true);
			w.writeTransactions();
			this.send(w, 6, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * The request type is the caller's code, and data is written as raw bytes right after the
	 * session block.
	 */
	public final void writeRecord(int code, byte[] data) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			w.writeSession(false);
			w.writeRaw(data);
			w.writeCardList(true);
			w.writeTransactions();
			this.send(w, code, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 42 carrying only the session block and card list.
	 */
	public final void resetRecord(int flags) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			w.writeSession(false);
			w.writeCardList(true);
			this.send(w, 42, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	public final Hashtable getInfo(byte code) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			// Clearing result first means a value left by an earlier call cannot be returned; if
			// the parser sets none, the call fails with code 5.
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeCommand(code);
			w.writeTransactions();
			this.send(w, 20, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	public final Hashtable getRecord(byte ent, byte acc, long from) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeAmount(ent, acc, from);
			w.writeTransactions();
			this.send(w, 22, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * status is preset to 1, so if the reply does not change it the method returns 1.
	 */
	public final byte getCounter(short ref, short to) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.status = 1;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeRange(ref, to);
			this.send(w, 26, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.status;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	public final Hashtable getDetails(byte[] code) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			// details is returned as the parser left it, with no null check, so the caller can
			// receive null.
			api.session.result = null;
			api.session.details = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeRawTail(code);
			this.send(w, 28, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.details;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				// Unlike the other operations, IOException here is wrapped with its cause.
				throw new VCCApiException(this.api, 2, e);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 30 with the charge fields followed by the card block.
	 */
	public final Hashtable getCardInfo(VCCCard card, long cardId, String authData,
			String identData, short ident) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeCharge(ident, authData, identData, cardId);
			w.writeCardCreate(card);
			this.send(w, 30, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 14 with the reset fields followed by the card block.
	 */
	public final Hashtable queryCard(VCCCard card, int entrySource, String ref) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeReset(entrySource, ref);
			w.writeCardCreate(card);
			this.send(w, 14, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 10 with the account fields followed by the card block.
	 */
	public final Hashtable updateRecord(VCCCard card, int entrySource, String authData, short code,
			short opt, String optData) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeAccount(entrySource, authData, code, opt, optData);
			w.writeCardCreate(card);
			this.send(w, 10, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	public final Hashtable createEntry(byte entry, String name, String num, String prefix, String cell,
			String email, String addr, String line, String optData) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeProfile(entry, name, num, prefix, cell, email, addr, line, optData);
			// The fee block is added only when api.feeRef is not -1.
			if (!(api.feeRef == -1)) {
				w.writeFee(api.feeRef);
			}
			this.send(w, 32, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 34 with a single flag byte.
	 */
	public final Hashtable queryList(byte code) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeFlag(code);
			this.send(w, 34, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 36 with a code and a name.
	 */
	public final Hashtable queryByName(byte code, String name) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeLabel(code, name);
			this.send(w, 36, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 38 with a code and a time value.
	 */
	public final Hashtable queryByTime(byte code, long stamp) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeLimit(code, stamp);
			this.send(w, 38, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 40 with the key string.
	 */
	public final Hashtable queryByKey(String key) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.result = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writePhone(key);
			this.send(w, 40, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			if (api.session.result == null) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.result;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	public final String[][] listItems(short type) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			// table is cleared first but not checked after parsing, so null is returned if the
			// reply sets no table.
			api.session.table = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeShortValue(type);
			this.send(w, 46, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.table;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

	/**
	 * Sends type 50 with three bytes; as in listItems, the returned table may be null.
	 */
	public final String[][] listByFilter(byte t1, byte t2, byte t3) throws VCCApiException {
		try {
			PacketWriter w = new PacketWriter(api);
			ResponseParser p = new ResponseParser(api);
			api.session.table = null;
			w.writeSession(false);
			w.writeCardList(true);
			w.writeTriple(t1, t2, t3);
			this.send(w, 50, false);
			DataInputStream i = this.receive(p, true);
			ResponseParser.skipHeader(i);
			p.readMessages(i);
			if (api.session.receivedSeq != api.session.expectedSeq) {
				throw new VCCApiException(this.api, 5);
			}
			return api.session.table;
		} catch (Exception e) {
			if (e instanceof VCCApiException) {
				throw (VCCApiException) e;
			} else if (e instanceof IOException) {
				throw new VCCApiException(this.api, 2);
			} else if (this.mode == 1) {
				throw new VCCApiException(this.api,
						7, e);
			} else if (this.mode == 2) {
				throw new VCCApiException(this.api, 10,
						e);
			} else {
				throw new VCCApiException(this.api, 8, e);
			}
		} finally {
			close();
		}
	}

}
