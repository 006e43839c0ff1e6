package app.holiday;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.j_2;

import http.InterceptorChain;

import app.util2.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.n_2;
import okhttp3.p_2;
import okhttp3.q_2;
import okhttp3.r_2;
import okhttp3.v_2;
import okhttp3.y_2;
import okhttp3.z_2;

/**
 * Resends a form body as a JSON object; other bodies and methods pass through unchanged.
 */
public final class JsonBodyInterceptor implements q_2 {
    @NonNull
    @Override
    public z_2 a(@NonNull InterceptorChain chain) throws IOException {
        v_2 request = chain.request;
        if (j_2.y(request.b)) {
            y_2 requestBody = request.d;
            // A form body is resent as JSON with decoded names and values
            if (requestBody instanceof n_2) {
                v_2.a_2 requestBuilder = new v_2.a_2(request);
                // The header is set next to the body's own media type.
                requestBuilder.b("Content-Type", "application/json;charset=utf-8");
                n_2 formBody = (n_2) requestBody;
                // LinkedHashMap keeps the form order; a repeated name keeps only its last value.
                Map<String, String> params = new LinkedHashMap<>();
                List<String> encodedNameList = new ArrayList<>();
                List<String> encodedValueList = new ArrayList<>();
                for (int i = 0; i < formBody.a.size(); i++) {
                    String name = formBody.a.get(i);
                    String value = formBody.b.get(i);
                    params.put(p_2.k(name, 0, name.length(), true), p_2.k(value, 0, value.length(), true));
                }
                r_2 mediaType = null;
                try {
                    // If parsing fails, mediaType stays null and the body is built without one.
                    mediaType = r_2.a("application/json;charset=utf-8");
                } catch (IllegalArgumentException e) {
                }
                y_2 body = y_2.c(mediaType, GsonUtils.toJson(params));
                // Always sent as POST, whatever the original method was.
                requestBuilder.c("POST", body);
                request = requestBuilder.a();
            }
        }
        return chain.proceed(request);
    }
}
