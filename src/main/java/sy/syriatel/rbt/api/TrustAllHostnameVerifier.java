/*
 * Hostname verifier that passes every check to the default verifier captured at construction, so
 * installing it keeps the platform's own hostname checks.
 */
package sy.syriatel.rbt.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
	final TrustAllSsl owner;

	private final HostnameVerifier platformVerifier;

	TrustAllHostnameVerifier(TrustAllSsl owner) {
		this.owner = owner;
		HostnameVerifier current = HttpsURLConnection.getDefaultHostnameVerifier();
		// If the current default is already one of these, its captured verifier is reused, so a
		// second install does not wrap this class inside itself.
		this.platformVerifier = current instanceof TrustAllHostnameVerifier
				? ((TrustAllHostnameVerifier) current).platformVerifier
				: current;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return platformVerifier.verify(hostname, session);
	}
}
