/*
 * Turns form bodies into JSON bodies. For methods that need a body, a FormBody's decoded names and
 * values are gathered into a map, serialized with GsonUtils and sent with a JSON content type. Any
 * other request passes through untouched.
 */
package app.holiday;

import androidx.annotation.NonNull;

import app.util2.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

public final class JsonBodyInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (HttpMethod.requiresRequestBody(request.method())) {
            RequestBody requestBody = request.body();
            // A form body is resent as JSON with decoded names and values
            if (requestBody instanceof FormBody) {
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.header("Content-Type", "application/json;charset=utf-8");
                FormBody formBody = (FormBody) requestBody;
                // LinkedHashMap keeps the form's order. A repeated name keeps only its last value,
                // so a=1&a=2 becomes a single a entry with the value 2.
                Map<String, String> params = new LinkedHashMap<>();
                List<String> encodedNameList = new ArrayList<>();
                List<String> encodedValueList = new ArrayList<>();
                for (int i = 0; i < formBody.size(); i++) {
                    params.put(formBody.name(i), formBody.value(i));
                }
                MediaType mediaType = null;
                try {
                    mediaType = MediaType.get("application/json;charset=utf-8");
                } catch (IllegalArgumentException e) {
                }
                RequestBody body = RequestBody.create(mediaType, GsonUtils.toJson(params));
                // The rebuilt request always uses POST, whatever the original method was.
                requestBuilder.method("POST", body);
                request = requestBuilder.build();
            }
        }
        return chain.proceed(request);
    }
}
