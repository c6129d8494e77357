package sy.syriatel.rbt.model;

import org.json.JSONObject;

/**
 * The reply envelope: code, errorMessage and the data object (null when data is absent or not an
 * object). The listeners hand the whole reply on, so only code and message are read from here.
 */
public class ApiResponse {

    private final int code;
    private final String message;
    private final JSONObject data;

    public ApiResponse(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
