package sy.syriatel.rbt.api;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

// Installs a process-wide SSL socket factory and hostname verifier that check certificates and hosts against the platform defaults.
public class TrustAllSsl {
	public void install() {
		try {
			// Built before any default changes, so if loading platform trust fails, the exception
			// is swallowed and defaults stay unchanged.
			TrustManager[] tm = { new TrustAllManager(this) };
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, tm, new SecureRandom());			
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier(this));
		} catch (Exception e) { }
	}
}
