/*
 * Wraps the platform's default X509 trust manager and forwards every client check, server check
 * and accepted-issuers query to it. Certificates therefore pass or fail exactly as the default
 * trust store decides. The constructor takes the first X509TrustManager that the default factory
 * offers, and throws a KeyStoreException if there is none.
 */
package com.bank.api;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
  final TrustAllSocketFactory factory;	
  private final X509TrustManager systemTrustManager;

	TrustAllManager(TrustAllSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
	this.factory = factory;
	// Certificates are checked against the platform's default trust store.
	TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	tmf.init((KeyStore) null);
	X509TrustManager found = null;
	for (TrustManager tm : tmf.getTrustManagers()) {
		if (tm instanceof X509TrustManager) {
			found = (X509TrustManager) tm;
			// Only the first match is used; any later X509 trust managers are ignored.
			break;
		}
	}
	if (found == null) {
		throw new KeyStoreException("No X509TrustManager available");
	}
	this.systemTrustManager = found;
	}

	@Override
		public void checkClientTrusted(
				java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
			systemTrustManager.checkClientTrusted(certs, authType);
		}

	@Override
		public void checkServerTrusted(
				java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
			// A CertificateException from the default manager propagates to the caller and fails
			// the TLS handshake.
			systemTrustManager.checkServerTrusted(certs, authType);
		}

	@Override
		public X509Certificate[] getAcceptedIssuers() {
			return systemTrustManager.getAcceptedIssuers();
		}

}
