package app.holiday;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.j_2;

import http.InterceptorChain;

import app.config.AppConfig;

import app.util2.AppHolder;
import app.util2.DeviceInfo;
import app.util2.GaidUtils;
import app.util2.StringUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import json.JsonObject;

import okhttp3.n_2;
import okhttp3.q_2;
import okhttp3.r_2;
import okhttp3.v_2;
import okhttp3.y_2;
import okhttp3.z_2;

/**
 * Adds the same device and app fields to every request, in the query string, a form body or a JSON
 * body.
 */
public final class CommonParamsInterceptor implements q_2 {
    @NonNull
    @Override
    public z_2 a(@NonNull InterceptorChain chain) throws IOException {
        v_2 request = chain.request;
        v_2.a_2 requestBuilder = new v_2.a_2(request);
        String versionName = "";
        try {
            // If the package lookup fails, versionName stays empty and the header reads "calendar
            // ".
            versionName = AppHolder.getApplication().getPackageManager().getPackageInfo(AppHolder.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        requestBuilder.b("User-Agent", "calendar " + versionName);
        String gaid = GaidUtils.getGaid(AppHolder.getContext());
        AppHolder.getContext();
        // Locale.ENGLISH keeps the format independent of the device locale. The third slot is
        // always empty, so gaid "g" and id "r" give "g:r:".
        requestBuilder.b("Referer", String.format(Locale.ENGLISH, "%s:%s:%s", gaid, AppConfig.getRefererId(), ""));
        // HashMap order is unspecified, so the order in which these params are appended is not
        // fixed.
        Map<String, String> params = new HashMap<>();
        params.put("brand", DeviceInfo.brand);
        params.put("model", DeviceInfo.model);
        String paramVersionName = "";
        try {
            paramVersionName = AppHolder.getApplication().getPackageManager().getPackageInfo(AppHolder.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        params.put("versionName", paramVersionName);
        // Stays -1 when the package lookup fails, so the server receives "-1".
        long versionCode = -1L;
        try {
            PackageInfo packageInfo = AppHolder.getApplication().getPackageManager().getPackageInfo(AppHolder.getApplication().getPackageName(), 0);
            // From API 28 the long version code is read; older releases only have the int field.
            if (Build.VERSION.SDK_INT >= 28) versionCode = packageInfo.getLongVersionCode();
            else versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        params.put("versionCode", String.valueOf(versionCode));

        // The common params go into the query string, the form fields or the JSON body
        String method = request.b;
        // Here the params are appended to the URL and the body is left as is.
        if (!j_2.x(method)) {
            okhttp3.p_2.a_2 urlBuilder = request.a.j();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.a(param.getKey(), param.getValue());
            }
            requestBuilder.f(urlBuilder.b());
        } else if (j_2.y(method)) {
            y_2 requestBody = request.d;
            if (requestBody instanceof n_2) {
                n_2 formBody = (n_2) requestBody;
                n_2.a_2 formBuilder = new n_2.a_2();
                // Existing fields are copied first, so the common params follow them.
                for (int i = 0; i < formBody.a.size(); i++) {
                    formBuilder.b(formBody.a.get(i), formBody.b.get(i));
                }
                for (Map.Entry<String, String> param : params.entrySet()) {
                    formBuilder.a(param.getKey(), param.getValue());
                }
                // The rebuilt form is always sent as POST, whatever the original method was.
                requestBuilder.c("POST", new n_2(formBuilder.a, formBuilder.b));
            } else if (requestBody != null) {
                r_2 contentType = requestBody.b();
                if (contentType != null && StringUtils.equalsIgnoreCaseNullSafe(contentType.c, "json")) {
                    okio.e_2 buffer = new okio.e_2();
                    try {
                        // A failed write is ignored; the buffer keeps whatever was written before
                        // the failure.
                        requestBody.d(buffer);
                    } catch (Exception e) {
                    }

                    Charset charset = null;
                    try {
                        String charsetName = contentType.d;
                        if (charsetName != null) {
                            charset = Charset.forName(charsetName);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                    // A missing, malformed or unsupported charset name falls back to UTF-8.
                    if (charset == null) charset = StandardCharsets.UTF_8;

                    String oldData;
                    try {
                        oldData = buffer.M(buffer.b, charset);
                    } catch (EOFException e) {
                        // Turned into an AssertionError, so it does not reach the caller as an
                        // IOException.
                        throw new AssertionError(e);
                    }

                    // If the text is not a JSON object or a put fails, the original body is resent
                    // unchanged.
                    String newData = oldData;
                    try {
                        JsonObject jsonObject = new JsonObject(oldData);
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            String key = param.getKey();
                            String value = param.getValue();
                            // Params with a blank key are skipped.
                            if (StringUtils.isNotBlank(key)) {
                                jsonObject.put(value, key);
                            }
                        }
                        newData = jsonObject.toString();
                    } catch (Exception e) {
                    }
                    // The original content type is kept, and the method is always POST.
                    requestBuilder.c("POST", y_2.c(contentType, newData));
                }
            }
        }
        return chain.proceed(requestBuilder.a());
    }
}
