/*
 * Collects what a request signature needs, namely the method, host, full body text and a
 * transaction id, into a SignParams. It then hands the request and those parameters to the
 * subclass's doSign, which builds the signed request. Subclasses call signRequest from their own
 * interceptor entry point.
 */
package app.interceptor;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import logging.Logger2;
import sign.SignParams;
import okio.Buffer;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 请求签名拦截器基类，用于对请求进行签名验证。
 */
public abstract class BaseSignInterceptor implements Interceptor {
    // 请求签名，对请求进行签名验证
    public Request signRequest(Request request) throws IOException {
        String method = request.method();
        HttpUrl url = request.url();
        String host = url.host();

        // A request without a body is signed over an empty string.
        String body = "";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is serialised into a separate buffer and read as UTF-8, so the request
            // passed to doSign is the same object that came in.
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
        }

        List<String> transId = request.headers().values("X-Request-ID");
        String transIdVal = null;
        // 检查请求头中某个字段的值的数量是否等于 1
        if (transId.size() == 1) {
            transIdVal = transId.get(0);
        }
        SignParams signParams = new SignParams(null);
        // A null or empty id triggers a new one: zero values, two or more values, or one empty
        // value. For example, two X-Request-ID headers yield a random UUID and neither header
        // value is used.
        if (TextUtils.isEmpty(transIdVal)) {
            // 日志记录打印信息，表示正在创建transId
            Logger2.info("SignRequest", "create transId");
            transIdVal = UUID.randomUUID().toString();
        }
        // 设置参数
        signParams.host = host;
        signParams.transId = transIdVal;
        signParams.method = method;
        signParams.body = body;

        return doSign(request, signParams);
    }

    // 子类 {@link CredentialAuthInterceptor#doSign(Request, SignParams)}
    // 对请求进行签名操作，用于验证请求的合法性。
    public abstract Request doSign(Request request, SignParams signParams) throws IOException;
}
