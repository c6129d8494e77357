package sy.syriatel.rbt.api;

public final class ServerUrls {

	/**
	 * Because of the trailing slash, paths are appended directly without another separator.
	 */
	private static final String BASE_URL = "https://api.example/RbtAppServer_V3/services/rbtServices/";

	/** The system property rbt.baseUrl (e.g. the stand-in server in stubs/) overrides BASE_URL. */
	public static final String getBaseUrl(){
		return System.getProperty("rbt.baseUrl", BASE_URL);
	}
}
