package com.tornetro.oxigenwallet;

/** Helpers of the legacy payment screens; the travel payment page holds one. */
public class CryptoHelper {
}
