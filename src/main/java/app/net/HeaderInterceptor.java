package app.net;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.Map;

import u3089u437u203fu3089.u437u203fu203fu203fu3089u437;
import u3089u437u203fu3089.u437u203fu3089u3089u437u203f;
import u3089u437u203fu3089.u437u3089u437u437u437u437u203f;

/**
 * Runs every request through HeaderRequestBuilder with the same header map, then rebuilds the
 * response around a body read fully into a string.
 */
public class HeaderInterceptor implements u437u203fu3089u3089u437u203f {
  public Map<String, Object> headers = null;

  public HeaderInterceptor(Map<String, Object> headers) {
    this.headers = headers;
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  @Override public u437u203fu203fu203fu3089u437 intercept(u437u203fu3089u3089u437u203f.u203fu3089u437u3089u437u437u203fu203f chain) throws IOException {
    // 请求新的request
    //获取返回值
    u437u203fu203fu203fu3089u437 response = chain.らら‿‿ら‿(HeaderRequestBuilder.buildWithHeaders(chain.‿らзらзз‿‿(), headers).‿らзらзз‿‿());
    u437u3089u437u437u437u437u203f responseBody;
    // str stays empty when there is no response or no body, so the rebuilt body is then empty.
    String str = "";
    if (response != null) {
      if ((responseBody = response.‿らзらзз‿‿()) != null) {
        str = responseBody.string();
      }
    }
    //构建新的返回
    u437u203fu203fu203fu3089u437.u203fu3089u437u3089u437u437u203fu203f responseBuilder = response.‿зららзらз();
    // The original body was consumed by string() above, so a new one is made from the text.
    responseBuilder.らら‿‿ら‿(u437u3089u437u437u437u437u203f.create(null, str));
    return responseBuilder.らзら‿ら‿з‿ら‿();
  }
}
