package app.interceptor;

import android.text.TextUtils;

import gk.c0_2;
import gk.e0_2;
import gk.w_2;
import gk.x_2;
import log.Logger2;
import sign.SignParams;
import io.bytestring.e_2;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 请求签名拦截器基类，用于对请求进行签名验证。
 */
public abstract class BaseSignInterceptor implements x_2 {
    // 请求签名，对请求进行签名验证
    public c0_2 signRequest(c0_2 request) throws IOException {
        String method = request.c;
        w_2 url = request.b;
        String host = url.j;

        // Requests without a body are signed with an empty body string.
        String body = "";
        e0_2 requestBody = request.e;
        if (requestBody != null) {
            e_2 buffer = new e_2();
            requestBody.c(buffer);
            body = buffer.y();
        }

        // Only a single X-Request-ID value is reused. With zero values, several values or one
        // empty value, a random UUID is used instead.
        List<String> transId = request.d.l("X-Request-ID");
        String transIdVal = null;
        // 检查请求头中某个字段的值的数量是否等于 1
        if (transId.size() == 1) {
            transIdVal = transId.get(0);
        }
        SignParams signParams = new SignParams(null);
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

        // The transId is only placed in signParams, not written back into the request headers.
        return doSign(request, signParams);
    }

    // 子类 {@link CredentialAuthInterceptor#doSign(c0_2, SignParams)}
    // 对请求进行签名操作，用于验证请求的合法性。
    public abstract c0_2 doSign(c0_2 request, SignParams signParams) throws IOException;
}
