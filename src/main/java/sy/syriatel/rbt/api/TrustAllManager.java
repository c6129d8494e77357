/*
 * X509 trust manager that forwards client checks, server checks and the accepted-issuer list to
 * the platform's default trust manager, which is loaded once in the constructor. A failed check
 * throws the platform's CertificateException unchanged.
 */
package sy.syriatel.rbt.api;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllSsl owner;

	private final X509TrustManager platformTrustManager;

	TrustAllManager(TrustAllSsl owner) {
		this.owner = owner;
		this.platformTrustManager = loadPlatformTrustManager();
	}

	private static X509TrustManager loadPlatformTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificate
			// store.
			tmf.init((KeyStore) null);
			// The first X509TrustManager the factory returns is used. If there is none, or the
			// factory throws, construction fails with IllegalStateException.
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platformTrustManager.getAcceptedIssuers();
	}
}
