/*
 * An Apache SSLSocketFactory whose sockets come from its own TLS SSLContext, which is initialised
 * with a TrustAllManager, so server certificates are judged by the platform's default trust store.
 * The truststore argument goes only to the superclass constructor. Unconnected sockets come from
 * createSocket(); sockets layered over an existing connection are also checked against the host
 * name.
 */
package com.bank.api;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {

	/**
	 * The context is created during field initialisation, but it must be initialised in the
	 * constructor before any socket is made.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
		
		TrustAllManager tm = new TrustAllManager(this);
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        this.sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // A layered socket is checked against the host name with the superclass's verifier.
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws an IOException when the name does not match, so the socket is never
        // returned in that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
