/*
 * Copies a request into a new builder and appends one header per map entry, using each value's
 * toString(); a null request gives a null builder.
 */
package app.net;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

/**
 * 头部请求构建
 */
public class HeaderRequestBuilder {
    /**
     * 构建请求头新的request
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Request.Builder buildWithHeaders(Request request, Map<String, Object> params) {
        if (request == null) {
            return null;
        }
        Request.Builder newBuilder = request.newBuilder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // addHeader appends rather than replaces, so a name already present gets a second
                // value; a null map value throws NullPointerException here.
                newBuilder.addHeader(key, Objects.requireNonNull(params.get(key)).toString());
            }
        }
        newBuilder.method(request.method(), request.body());
        return newBuilder;
    }
}
