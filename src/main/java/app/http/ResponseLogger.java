/*
 * Response-side OkHttp interceptor that logs the body as text without consuming it. It buffers the
 * whole body, reads a clone of it and returns the response it received on every path. An empty
 * body also triggers SdkHolder's empty-body handler; a non-empty one is parsed as JSON before it
 * is logged.
 */
package app.http;

import format.StringFormat;

import com.google.gson.JsonParser;

import app.config.SdkHolder;

import support.OutlinedHelpers;

import logging.ErrorReporter;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import okio.BufferedSource;

import android.text.TextUtils;

import java.nio.charset.Charset;

import java.io.IOException;

public final class ResponseLogger implements Interceptor {
    public static final Charset charset = Charset.forName("utf-8");

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            ErrorReporter.error("responseBody is Empty");
            return response;
        }
        BufferedSource source = body.source();
        // Loads the full body into the source's buffer. Reading the clone below leaves that buffer
        // intact for the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        MediaType contentType = body.contentType();
        Charset bodyCharset = charset;
        if (contentType != null) {
            // A content type without a charset parameter keeps the UTF-8 default.
            bodyCharset = contentType.charset(bodyCharset);
        }
        if (bodyCharset == null) {
            return response;
        }
        Buffer copy = buffer.clone();
        String bodyStr = copy.readString(copy.size(), bodyCharset);
        // Logging is skipped only when the type is not text and the subtype is not json. So
        // application/json and text/html are logged, image/png is not, and a missing content type
        // counts as loggable.
        if (contentType != null && !"text".equals(contentType.type()) && !"json".equals(contentType.subtype())) {
            ErrorReporter.info("ContentType is not text");
            return response;
        }
        if (TextUtils.isEmpty(bodyStr)) {
            ErrorReporter.error("bodyStr is empty");
            ErrorReporter.error("请求URL为：" + request.url().encodedPath());
            OutlinedHelpers.invokeIfSet(SdkHolder.instance.emptyBodyHandler);
        } else {
            try {
                // A parse failure, e.g. on plain text, is only logged. The raw body is logged
                // either way.
                StringFormat.format(JsonParser.parseString(bodyStr));
            } catch (Exception e) {
                ErrorReporter.error(e.getMessage());
            }
            ErrorReporter.info("bodyStr: " + bodyStr);
        }
        return response;
    }
}
