package app.net;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Map;
import java.util.Objects;

import u3089u437u203fu3089.u3089u203fu437u437;

/**
 * 头部请求构建
 */
public class HeaderRequestBuilder {
    /**
     * 构建请求头新的request
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static u3089u203fu437u437.u203fu3089u437u3089u437u437u203fu203f buildWithHeaders(u3089u203fu437u437 request, Map<String, Object> params) {
        // A null request gives a null builder, so callers that chain on the result must check
        // first.
        if (request == null) {
            return null;
        }
        u3089u203fu437u437.u203fu3089u437u3089u437u437u203fu203f newBuilder = request.‿з‿зら‿ら();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // Each value is sent as its toString(); a null value throws NullPointerException
                // instead of being skipped.
                newBuilder.らзら‿ら‿з‿ら‿(key, Objects.requireNonNull(params.get(key)).toString());
            }
        }
        newBuilder.‿зз‿らз(request.зз‿з(), request.‿らзらзз‿‿());
        return newBuilder;
    }
}
