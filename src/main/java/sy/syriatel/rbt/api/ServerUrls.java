package sy.syriatel.rbt.api;

public final class ServerUrls {

	/**
	 * Because of the trailing slash, paths are appended directly without another separator.
	 */
	private static final String BASE_URL = "https://api.example/RbtAppServer_V3/services/rbtServices/";

	public static final String getBaseUrl(){
		return BASE_URL;
	}
}
