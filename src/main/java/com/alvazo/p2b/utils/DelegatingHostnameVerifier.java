package com.alvazo.p2b.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Performs no check of its own. Every decision comes from the platform default verifier at call
 * time.
 */
class DelegatingHostnameVerifier implements HostnameVerifier {

    @Override
	public boolean verify(String hostname, SSLSession session) {
		// checks the host against the certificate with the platform's verifier
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
