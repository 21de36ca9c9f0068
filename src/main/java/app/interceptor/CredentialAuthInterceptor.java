package app.interceptor;

import android.content.SharedPreferences;

import com.huawei.location.lite.common.http.sign.tss.CertifiedCredential;
import com.huawei.location.lite.common.http.sign.tss.TssCredentialManager;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import log.Logger2;
import sign.SignParams;
import storage.CredentialStore;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 使用 credential 对请求签名，收到 401 时重试，第三次时清除已缓存的 credential 并重新签名。
 */
public class CredentialAuthInterceptor extends BaseSignInterceptor {
    public int retryCount = 0;

    // 签名并覆盖请求头中的 authorization
    @Override
    public Request doSign(Request request, SignParams signParams) throws IOException {
        String token = TssCredentialManager.getInstance().sign(signParams);
        new LinkedHashMap();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();

        Map linkedHashMap = request.getTags$okhttp().isEmpty() ? new LinkedHashMap() : MapsKt.toMutableMap(request.getTags$okhttp());
        Headers.Builder newHeaders = request.headers().newBuilder();

        Intrinsics.checkNotNullParameter(token, "value");
        newHeaders.set("authorization", token);

        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            Headers headers = newHeaders.build();

            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            Map tags;
            if (linkedHashMap.isEmpty()) {
                tags = MapsKt.emptyMap();
            } else {
                tags = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
                Intrinsics.checkNotNullExpressionValue(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }

            return new Request(url, method, headers, body, tags);
        }
    }

    public final Response retryRequest(Interceptor.Chain chain, Request request) throws IOException {
        Response response = chain.proceed(request);
        // Only a 401 response triggers a retry. The first three 401s each cause one more attempt,
        // so there are at most four attempts. After a fourth 401, that response is returned.
        if (response != null && response.code() == 401) {
            retryCount += 1;
            if (retryCount <= 3) {
                // On the third 401 the cached credential is cleared from memory and from the
                // location_credential preferences, then the request is signed again. The first two
                // retries resend the request unchanged.
                if (retryCount == 3) {
                    TssCredentialManager credentialManager = TssCredentialManager.getInstance();
                    // 清除内存和本地存储中的 credential
                    synchronized (TssCredentialManager.LOCK) {
                        CertifiedCredential credential = credentialManager.credential;
                        if (credential != null) {
                            credential.clearValues();
                        }
                        SharedPreferences preferences = new CredentialStore("location_credential").preferences;
                        if (preferences != null) {
                            try {
                                // commit() writes synchronously. A thrown failure is only logged,
                                // and the retry still goes ahead.
                                preferences.edit().remove("location_credential").commit();
                            } catch (Exception e) {
                                Logger2.error("LocationPreferences", "remove fail");
                            }
                        }
                    }
                    // Recursion depth is bounded because retryCount grows on every 401 and stops
                    // at the limit.
                    return retryRequest(chain, signRequest(request));
                } else {
                    return retryRequest(chain, request);
                }
            }
        }

        return response;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The counter is reset for each call so every request gets its own three retries.
        retryCount = 0;
        // The first attempt sends the request exactly as received from the chain. signRequest is
        // only used on the third retry.
        return retryRequest(chain, chain.request());
    }
}
