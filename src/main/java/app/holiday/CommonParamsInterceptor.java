/*
 * Adds two headers and four common parameters (brand, model, versionName, versionCode) to each
 * outgoing OkHttp request before passing it down the chain. Methods without a body get the
 * parameters as query arguments. Methods that need a body get them appended to a form body or
 * merged into a JSON object body, and any other body is sent as it was. Package lookups that fail
 * fall back to an empty version name and a version code of -1.
 */
package app.holiday;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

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

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import okio.Buffer;

public final class CommonParamsInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String versionName = "";
        try {
            // A NameNotFoundException leaves the empty string, giving a User-Agent of "calendar "
            // with a trailing space.
            versionName = AppHolder.getApplication().getPackageManager().getPackageInfo(AppHolder.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        requestBuilder.header("User-Agent", "calendar " + versionName);
        String gaid = GaidUtils.getGaid(AppHolder.getContext());
        AppHolder.getContext();
        // Builds three colon-separated parts with the last one empty, so a GAID g and referer id r
        // give "g:r:".
        requestBuilder.header("Referer", String.format(Locale.ENGLISH, "%s:%s:%s", gaid, AppConfig.getRefererId(), ""));
        // HashMap gives no fixed order, so the parameters may appear in any order in the query,
        // form or JSON.
        Map<String, String> params = new HashMap<>();
        params.put("brand", DeviceInfo.BRAND);
        params.put("model", DeviceInfo.MODEL);
        String paramVersionName = "";
        try {
            paramVersionName = AppHolder.getApplication().getPackageManager().getPackageInfo(AppHolder.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        params.put("versionName", paramVersionName);
        long versionCode = -1L;
        try {
            PackageInfo packageInfo = AppHolder.getApplication().getPackageManager().getPackageInfo(AppHolder.getApplication().getPackageName(), 0);
            // API 28 and later expose the full long version code; older releases only have the int
            // field.
            if (Build.VERSION.SDK_INT >= 28) versionCode = packageInfo.getLongVersionCode();
            else versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        params.put("versionCode", String.valueOf(versionCode));

        // The common params go into the query string, the form fields or the JSON body
        String method = request.method();
        // GET and HEAD cannot carry a body, so the parameters go into the URL, where
        // addQueryParameter encodes them.
        if (!HttpMethod.permitsRequestBody(method)) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            requestBuilder.url(urlBuilder.build());
        } else if (HttpMethod.requiresRequestBody(method)) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    // Existing fields are copied still encoded so they are not encoded twice,
                    // while the new ones go through add, which encodes them.
                    formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                for (Map.Entry<String, String> param : params.entrySet()) {
                    formBuilder.add(param.getKey(), param.getValue());
                }
                // The rebuilt form is sent with the original method.
                requestBuilder.method(method, formBuilder.build());
            } else if (requestBody != null) {
                MediaType contentType = requestBody.contentType();
                // Any json subtype counts, matched without regard to case. Bodies of other types
                // are sent unchanged.
                if (contentType != null && StringUtils.equalsIgnoreCaseNullSafe(contentType.subtype(), "json")) {
                    Buffer buffer = new Buffer();
                    try {
                        requestBody.writeTo(buffer);
                    } catch (Exception e) {
                    }

                    Charset charset = null;
                    try {
                        String charsetName = contentType.parameter("charset");
                        if (charsetName != null) {
                            charset = Charset.forName(charsetName);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                    // A missing or unknown charset parameter falls back to UTF-8.
                    if (charset == null) charset = StandardCharsets.UTF_8;

                    String oldData;
                    try {
                        // Reading exactly buffer.size() bytes cannot run short, so an EOFException
                        // would mean a broken invariant and is rethrown as an AssertionError.
                        oldData = buffer.readString(buffer.size(), charset);
                    } catch (EOFException e) {
                        throw new AssertionError(e);
                    }

                    String newData = oldData;
                    try {
                        // Text that does not parse as a JSON object, such as a top-level array,
                        // keeps its original text.
                        JSONObject jsonObject = new JSONObject(oldData);
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            String key = param.getKey();
                            String value = param.getValue();
                            // Blank keys are skipped, and put replaces any field of the same name
                            // already in the body.
                            if (StringUtils.isNotBlank(key)) {
                                jsonObject.put(key, value);
                            }
                        }
                        newData = jsonObject.toString();
                    } catch (Exception e) {
                    }
                    // The original content type and method are kept.
                    requestBuilder.method(method, RequestBody.create(contentType, newData));
                }
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
