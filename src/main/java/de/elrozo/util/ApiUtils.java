/*
 * Turns a failed Retrofit call into a localized message for the user, and renders nullable values
 * as strings for form fields. getUserMessage first reads the server's error code from the response
 * body and looks it up in a static table of error codes and string resources. If that gives
 * nothing, it falls back on the kind of failure: network errors get their own message and every
 * other case gets the generic unknown-error text. The toForm overloads map null to an empty
 * string.
 */
package de.elrozo.util;

import android.content.Context;

import de.elrozo.R;
import de.elrozo.data.api.ApiResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class ApiUtils {

    /**
     * Keys are server error codes from ApiResponse.error and values are string resource ids. Codes
     * missing here fall through to the kind-based messages.
     */
    private static Map<Integer,Integer> ERROR_MESSAGES = new HashMap<Integer, Integer>();

    static {
        ERROR_MESSAGES.put(1, R.string.api_error_authentication_failed);
        ERROR_MESSAGES.put(2, R.string.api_error_authorization_failed);
        ERROR_MESSAGES.put(3, R.string.api_error_wrong_password);
        ERROR_MESSAGES.put(4, R.string.api_error_account_locked);
        ERROR_MESSAGES.put(5, R.string.api_error_account_not_activated);
        ERROR_MESSAGES.put(6, R.string.api_error_email_exists);
        ERROR_MESSAGES.put(21, R.string.api_error_email_not_valid);
        ERROR_MESSAGES.put(22, R.string.api_error_password_too_short);
        ERROR_MESSAGES.put(35, R.string.api_error_name_must_not_be_blank);
        ERROR_MESSAGES.put(500, R.string.api_error_php_error);
    }

    public static String getUserMessage(Context ctx, RetrofitError e) {
		try {
            ApiResponse apiResponse = (ApiResponse) e.getBodyAs(ApiResponse.class);
			if (apiResponse != null) {
                Integer error = apiResponse.error;
				// A null or unlisted code skips to the fallback below.
				if (ERROR_MESSAGES.containsKey(error)) {
					return ctx.getString(ERROR_MESSAGES.get(error));
				}
			}
		} catch (ClassCastException c) {
			// thrown if the body was not parsed to an ApiResponse object
            Ln.e(c);
		}

		switch (e.getKind()) {
			case NETWORK:
				return ctx.getString(R.string.error_network);

		}
		return ctx.getString(R.string.error_unknown);
	}


    public static String toForm(Date date) {
        // Converts milliseconds to whole epoch seconds by truncating, so 1999 ms gives "1".
        return date == null ? "" : Long.toString(date.getTime() / 1000);
    }

    public static String toForm(Double in) {
        return in == null ? "" : in.toString();
    }

    public static String toForm(Integer in) {
        return in == null ? "" : in.toString();
    }

    public static String toForm(String in) {
        return in == null ? "" : in;
    }
}
