/*
 * Sends account-server requests with HttpURLConnection and turns each response into either a
 * string or a PalmServerException. getBaseUrl picks the server root from the environment captured
 * at construction; the task classes append a path and call doGet or doPost. Both methods follow
 * the same flow: set up the cached HTTPS socket factory on first use, add headers, and send the
 * request. A 200 is treated as success, a 301/302/303 redirect as an OAuth result in the Location
 * query, and anything else as an error parsed from the error body. Every connection is
 * disconnected in finally.
 */
package palm.http;

import config.CursorUtils;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.exception.PalmServerException;

import util.AppLogger;
import resolver.UrlResolver;
import util.net.TrustAllSslHelper;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient {

    /**
     * 1 2 3，分别对应 开发、测试、预发布. */
    public final int environment = CursorUtils.environment;

    /**
     * Shared by doGet and doPost, built on the first HTTPS request and reused afterwards. If the
     * context cannot be created, the field stays null, the connection keeps its default factory,
     * and creation is tried again on the next request.
     */
    public static SSLSocketFactory sslSocketFactory;

    public static HttpClient instance;
    /**
     * Creates the shared instance on first use under a class lock.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Maps environment 1, 2 and 3 to their hosts and any other value to the production host, then
     * passes the chosen URL through UrlResolver.resolve. Because environment is copied from
     * CursorUtils when the instance is built, later changes there do not affect an existing
     * instance.
     */
    public final String getBaseUrl() {
        String identityServer;
        if (environment == 1) {
            identityServer = "https://dev-account.example";
        } else if (environment == 2) {
            identityServer = "https://test-account.example";
        } else if (environment == 3) {
            identityServer = "https://pre-account.example";
        } else {
            identityServer = "https://account.example";
        }
        return UrlResolver.resolve(identityServer, true);
    }

    /**
     * Performs a GET and returns the body on 200, or a JSON string with code and state on a
     * redirect; every other outcome throws.
     */
    public static String doGet(HttpClient httpClient, String url, Map headers, Map params) throws Exception {
        String resp = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        InputStream inStream = null;
        InputStreamReader inReader = null;

        try {
            // Params are appended as a query string only when non-empty; null or empty params
            // leave the URL as given.
            if (params != null && params.size() > 0) {
                url += "?" + AppLogger.buildQuery(params);
            }
            AppLogger.logger.debug("doGet url = " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                if (sslSocketFactory == null) {
                    SSLContext sc = TrustAllSslHelper.createTrustAllSslContext();
                    if (sc != null) {
                        sslSocketFactory = sc.getSocketFactory();
                    }
                }
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                    ((HttpsURLConnection) conn).setHostnameVerifier(TrustAllSslHelper.hostnameVerifier);
                }
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("accept", "*/*");
            // Redirects must not be followed here; otherwise the connection would consume the
            // Location header that carries the authorization result, and the code below could not
            // read it.
            conn.setInstanceFollowRedirects(false);
            if (headers != null && headers.size() >0) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> header = iterator.next();
                    // Entries whose key or value is null or empty are skipped rather than sent as
                    // blank headers.
                    if (!TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue()))
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            // getResponseCode sends the request; connect and read each time out after 30 seconds.
            int code = conn.getResponseCode();
            AppLogger.logger.debug("doGet responseCode = " + code);
            // Only 200 counts as success; other 2xx codes, such as 201, take the error path.
            if (code == 200) {
                inStream = conn.getInputStream();
                inReader = new InputStreamReader(inStream, Charset.forName("UTF-8"));
                reader = new BufferedReader(inReader);
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line terminators and nothing re-adds them, so a body with the two
                // lines a and b comes back as ab.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                inStream.close();
                resp = response.toString();
            } else {
                String message = "unknown server error";
                // Redirect: the result is carried in the query of the Location header
                if (code == 301 || code == 302 || code == 303) {
                    BaseBundle params1 = AppLogger.parseBundle(conn.getHeaderField("Location"));
                    if (params1 == null) {
                        throw new PalmServerException(40104, message);
                    }
                    String code1 = params1.getString("code", null);
                    String state = params1.getString("state", null);
                    if (code1 == null) {
                        String errorCode = params1.getString("errorCode", "");
                        int errorCode2 = 40104;
                        // errorCode is used only if it starts with 400: for example 40012 becomes
                        // 40012, while 500 or a missing value keeps 40104. A value like 400x makes
                        // parseInt throw NumberFormatException, which is logged with its stack
                        // trace and rethrown.
                        if (errorCode.startsWith("400")) {
                            errorCode2 = Integer.parseInt(errorCode);
                        }
                        String error_description = params1.getString("error_description");
                        throw new PalmServerException(errorCode2, error_description);
                    } else {
                        // Success via redirect: state is null when absent, and org.json's put then
                        // leaves that key out, giving e.g. {"code":"abc"}. Returning here still
                        // runs the finally block.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code1);
                        jsonObject.put("state", state);
                        return jsonObject.toString();
                    }
                } else {
                    inStream = conn.getErrorStream();
                    // Without an error stream, the HTTP status itself becomes the error code.
                    if (inStream == null) {
                        throw new PalmServerException(code, message);
                    }
                    inReader = new InputStreamReader(inStream, Charset.forName("UTF-8"));
                    reader = new BufferedReader(inReader);
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    resp = response.toString();
                    AppLogger.logger.debug("doGet response = " + resp);
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // A code field in the JSON body takes precedence over status, and optInt
                        // keeps the HTTP status if the value is not numeric; the message is empty
                        // when the body has none. 40055 always reports token expired. A body that
                        // is not JSON keeps the HTTP status and default message, so a 502 with an
                        // HTML page gives 502 with unknown server error.
                        if (jsonObject.has("code")) {
                            code = jsonObject.optInt("code", code);
                            message = jsonObject.optString("message");
                        } else if (jsonObject.has("status")) {
                            code = jsonObject.optInt("status", code);
                            message = jsonObject.optString("message");
                        }
                        if (code == 40055) {
                            message = "token expired";
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    throw new PalmServerException(code, message);
                }
            }
        } catch (Exception e) {
            // Unknown hosts log only the message, server exceptions are not logged here, and
            // anything else logs a full stack trace; every exception is rethrown unchanged.
            if (e instanceof UnknownHostException) {
                AppLogger.logger.error(e.getMessage());
            } else if (!(e instanceof  PalmServerException)) {
                AppLogger.logger.error(Log.getStackTraceString(e));
            }
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resp;
    }

    /**
     * Same request and response handling as doGet, except that the method is POST and params are
     * written as a form body instead of a query string.
     */
    public static String doPost(String url, Map headers, Map params) throws Exception {
        String resp = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        InputStream inStream = null;
        InputStreamReader inReader = null;
        try {
            AppLogger.logger.debug("doPost url = " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                if (sslSocketFactory == null) {
                    SSLContext sc = TrustAllSslHelper.createTrustAllSslContext();
                    if (sc != null) {
                        sslSocketFactory = sc.getSocketFactory();
                    }
                }
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                    ((HttpsURLConnection) conn).setHostnameVerifier(TrustAllSslHelper.hostnameVerifier);
                }
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("accept", "*/*");
            conn.setInstanceFollowRedirects(false);
            if (headers != null && headers.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> header = iterator.next();
                    if (!TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue()))
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            conn.setRequestMethod("POST");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            StringBuilder formData = new StringBuilder();
            // Pairs are joined in the map's iteration order with their string values as they are,
            // e.g. {a=1, b=x} gives a=1&b=x; null params send an empty body.
            if (params != null) {
                Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> data = iterator.next();
                    if (formData.length() == 0) {
                        formData.append(data.getKey()).append("=").append(data.getValue());
                    } else {
                        formData.append("&").append(data.getKey()).append("=").append(data.getValue());
                    }
                }
            }
            AppLogger.logger.debug("doPost formData = " + formData.toString());
            // The body is written and the writer closed before getResponseCode, which sends the
            // request.
            PrintWriter writer = new PrintWriter(conn.getOutputStream());
            writer.write(formData.toString());
            writer.flush();
            writer.close();
            int code = conn.getResponseCode();
            AppLogger.logger.debug("doPost responseCode = " + code);
            if (code == 200) {
                inStream = conn.getInputStream();
                inReader = new InputStreamReader(inStream, Charset.forName("UTF-8"));
                reader = new BufferedReader(inReader);
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                inStream.close();
                resp = response.toString();
            } else {
                String message = "unknown server error";
                // Redirect: the result is carried in the query of the Location header
                if (code == 301 || code == 302 || code == 303) {
                    BaseBundle params1 = AppLogger.parseBundle(conn.getHeaderField("Location"));
                    if (params1 == null) {
                        throw new PalmServerException(40104, message);
                    }
                    String code1 = params1.getString("code", null);
                    String state = params1.getString("state", null);
                    if (code1 == null) {
                        String errorCode = params1.getString("errorCode", "");
                        int errorCode2 = 40104;
                        if (errorCode.startsWith("400")) {
                            errorCode2 = Integer.parseInt(errorCode);
                        }
                        String error_description = params1.getString("error_description");
                        throw new PalmServerException(errorCode2, error_description);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code1);
                        jsonObject.put("state", state);
                        return jsonObject.toString();
                    }
                } else {
                    // Error bodies follow the same code, status and 40055 rules as in doGet.
                    inStream = conn.getErrorStream();
                    if (inStream == null) {
                        throw new PalmServerException(code, message);
                    }
                    inReader = new InputStreamReader(inStream, Charset.forName("UTF-8"));
                    reader = new BufferedReader(inReader);
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    resp = response.toString();
                    AppLogger.logger.debug("doPost response = " + resp);

                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        if (jsonObject.has("code")) {
                            code = jsonObject.optInt("code", code);
                            message = jsonObject.optString("message");
                        } else if (jsonObject.has("status")) {
                            code = jsonObject.optInt("status", code);
                            message = jsonObject.optString("message");
                        }
                        if (code == 40055) {
                            message = "token expired";
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    throw new PalmServerException(code, message);
                }
            }
        } catch (Exception e) {
            if (e instanceof UnknownHostException) {
                AppLogger.logger.error(e.getMessage());
            } else if (!(e instanceof  PalmServerException)) {
                AppLogger.logger.error(Log.getStackTraceString(e));
            }
            throw e;
        } finally {
            // disconnect runs on every path, including the early return of the redirect JSON.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return resp;
    }
}
