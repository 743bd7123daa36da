package app.http;

import format.StringFormat;

import G2.n_2;

import app.config2.SdkHolder;

import com.google.android.gms.internal.measurement.R0_2;

import reporting.ErrorReporter;

import M4.J_2;
import M4.M_2;
import M4.t_2;
import M4.u_2;
import M4.v_2;

import Q4.f_2;

import X4.h_2;

import android.text.TextUtils;

import java.nio.charset.Charset;

import z2.r_2;

/**
 * Logs each response body and always returns the response it got from the chain.
 */
public final class ResponseLogger implements u_2 {
    public static final Charset charset = Charset.forName("utf-8");

    @Override // M4.u_2
    public final J_2 a(f_2 chain) {
        r_2 request = chain.f;
        J_2 response = chain.a(request);
        M_2 body = response.s;
        if (body == null) {
            ErrorReporter.error("responseBody is Empty");
            return response;
        }
        h_2 source = body.h();
        source.c(Long.MAX_VALUE);
        X4.f_2 buffer = source.b();
        v_2 contentType = body.d();
        Charset bodyCharset = charset;
        if (contentType != null) {
            bodyCharset = contentType.a(bodyCharset);
        }
        if (bodyCharset == null) {
            return response;
        }
        // The log decodes a clone, so the body buffer handed on with the response is left as it
        // was.
        X4.f_2 copy = buffer.clone();
        String bodyStr = copy.K(copy.n, bodyCharset);
        // Bodies whose type is not text and whose subtype is not json are not logged. With no
        // content type, the body is treated as text.
        if (contentType != null && !k4.f_2.d(contentType.b, "text") && !k4.f_2.d(contentType.c, "json")) {
            ErrorReporter.info("ContentType is not text");
            return response;
        }
        // An empty body is logged along with its request URL and passed to the SDK's empty-body
        // handler.
        if (TextUtils.isEmpty(bodyStr)) {
            ErrorReporter.error("bodyStr is empty");
            ErrorReporter.error(k4.f_2.D(((t_2) request.c).b(), "请求URL为："));
            R0_2.y(SdkHolder.instance.emptyBodyHandler);
        } else {
            try {
                StringFormat.format(new n_2().b(bodyStr));
            } catch (Exception e) {
                ErrorReporter.error(e.getMessage());
            }
            ErrorReporter.info(k4.f_2.D(bodyStr, "bodyStr: "));
        }
        return response;
    }
}
