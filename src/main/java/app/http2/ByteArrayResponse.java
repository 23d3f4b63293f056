/*
 * Response that holds its whole body as a byte array, so it can be read more than once. The
 * constructor wires a ResponseDelegate over requestData and a ByteContent over the bytes. It then
 * passes the declared content length of the request, the array length and the request method to
 * TypeUtils.verifyRequest before marking itself reusable.
 */
package app.http2;

import io.ktor.utils.io.o0_2;

import request.RequestData;

import response.ByteContent;
import response.HttpCall;

import app.coroutines.CommonHelpers;

import app.network2.TypeUtils;

import client.ResponseCall;

public final class ByteArrayResponse extends ResponseBase {
    public final byte[] bytes;
    public final boolean isReusable;

    public ByteArrayResponse(ResponseCall response, RequestData requestData, HttpCall request, 
                         byte[] bytes) {
        super(response);
        this.bytes = bytes;

        delegate = new ResponseDelegate(this, requestData, 1);
        content = new ByteContent(this, bytes, request);

        // Runs after delegate and content are set. If it throws, construction fails and isReusable
        // is never assigned.
        TypeUtils.verifyRequest(CommonHelpers.contentLength(request), bytes.length, requestData.getMethod());
        
        this.isReusable = true;
    }

    @Override
    public final boolean isReusable() {
        return this.isReusable;
    }

    @Override
    public final Object getBody() {
        // The body is built from the stored array on each call.
        return o0_2.a(this.bytes);
    }
}
