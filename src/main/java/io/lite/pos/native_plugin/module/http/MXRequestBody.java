/*
 * OkHttp request body with no media type whose writeTo puts nothing into the sink.
 */
package io.lite.pos.native_plugin.module.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class MXRequestBody extends RequestBody {
    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {

    }
}
