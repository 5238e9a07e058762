/*
 * OkHttp interceptor that sends each request with the stored header map added, then reads the
 * whole response body into a string and returns a rebuilt response carrying a new in-memory body.
 */
package app.net;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HeaderInterceptor implements Interceptor {
  public Map<String, Object> headers = null;

  public HeaderInterceptor(Map<String, Object> headers) {
    this.headers = headers;
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    // 请求新的request
    //获取返回值
    Response response = chain.proceed(HeaderRequestBuilder.buildWithHeaders(chain.request(), headers).build());
    ResponseBody responseBody;
    String str = "";
    if (response != null) {
      if ((responseBody = response.body()) != null) {
        // string() consumes and closes the original body, so the response is rebuilt with a fresh
        // body made from the text before it is returned.
        str = responseBody.string();
      }
    }
    //构建新的返回
    Response.Builder responseBuilder = response.newBuilder();
    responseBuilder.body(ResponseBody.create(null, str));
    return responseBuilder.build();
  }
}
