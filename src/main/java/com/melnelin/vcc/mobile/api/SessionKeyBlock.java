package com.melnelin.vcc.mobile.api;

import com.melnelin.vcc.mobile.api.crypto.CipherHelper;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Store 2. Encrypts with a key derived from the state's keyHash and the session salt.
 */
public final class SessionKeyBlock extends EncryptedStore {
  byte[] sessionKey = new byte[24];

  /** The key that seals the state block; set while the PIN has opened this block. */
  byte[] key;

  SessionKeyBlock(VCCApi api) {
    super(2, api);
  }

  /** Opens the block with the PIN in session.currentAccount; false when nothing is activated. */
  final boolean isReady() {
    if (!EncryptedStore.exists(3)) {
      return false;
    }
    sealWithPin();
    boolean loaded = load();
    key = loaded ? sessionKey : null;
    return loaded;
  }

  /** A new random key, sealed with the current PIN. */
  final void create() {
    new java.security.SecureRandom().nextBytes(sessionKey);
    update();
  }

  /** Seals the key again with the PIN now in session.currentAccount. */
  final void update() {
    sealWithPin();
    key = sessionKey;
    save();
  }

  private void sealWithPin() {
    api.session.pinBlock = CipherHelper.hashPin(api.state.keyHash, api.session.currentAccount);
    api.session.salt = api.session.pinBlock;
    api.session.cipherKey = null;
  }

  final void release() {
    key = null;
  }

  final void reset() {
    delete();
    release();
    api.session.cipherKey = null;
  }

  @Override
  public final void readState(DataInputStream input) throws Exception {
    this.sessionKey = readBytes(input);
  }

  @Override
  public final void writeState(DataOutputStream output) throws Exception {
    writeObject(output, this.sessionKey);
  }

  @Override
  public final byte[] decrypt(byte[] data) throws Exception {
    // The key is derived once and cached in the session. Later changes to keyHash or salt have no
    // effect until cipherKey is set back to null.
    if (api.session.cipherKey == null) {
      api.session.cipherKey = CipherHelper.deriveKey(api.state.keyHash, api.session.salt);
    }

    return CipherHelper.transform(data, api.session.cipherKey, true);
  }

  @Override
  public final byte[] encrypt(byte[] data) throws Exception {
    if (api.session.cipherKey == null) {
      api.session.cipherKey = CipherHelper.deriveKey(api.state.keyHash, api.session.salt);
    }

    return api.codeUtil.encrypt(data, api.session.cipherKey);
  }
}
