/*
 * Forwards the outcome of an OSS object upload to a target that must be a q_2 at runtime. On
 * failure it picks one exception and passes it to i; on success it passes the "/"-prefixed object
 * key to n and then calls i with null. Kind 0 sends raw values, while any other kind wraps them in
 * ErrorResult or SuccessResult first.
 */
package app.storage;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import result.ErrorResult;
import result.SuccessResult;
import app.util.CommonUtils;
import wg.a0_2;
import wg.q_2;

public final class OssUploadCallback implements OSSCompletedCallback {
    public final int kind;
    /**
     * Declared as a0_2 but cast to q_2 in every callback, so any other type fails with
     * ClassCastException.
     */
    public final a0_2 target;
    public final String objectKey;

    public OssUploadCallback(final a0_2 target, final String objectKey, int kind) {
        this.kind = kind;
        this.target = target;
        this.objectKey = objectKey;
    }

    @Override
    public void onFailure(final OSSRequest request, final ClientException clientException, final ServiceException serviceException) {
        if (this.kind == 0) {
            final PutObjectRequest putRequest = (PutObjectRequest) request;
            // The client exception wins when both exist; otherwise the service exception is used,
            // and with neither a generic Exception is made, so the error passed on is never null.
            Exception error = clientException;
            if (clientException == null) {
                if (serviceException != null) {
                    error = serviceException;
                } else {
                    error = new Exception("未知 OSS 上传错误");
                }
            }

            ((q_2) this.target).i(error);
        } else {
            final PutObjectRequest putRequest = (PutObjectRequest) request;
            Exception error = clientException;
            if (clientException == null) {
                if (serviceException != null) {
                    error = serviceException;
                } else {
                    error = new Exception("未知 OSS 上传错误");
                }
            }

            // Unlike kind 0, the wrapped error goes to n before the raw error goes to i.
            final ErrorResult errorResult = new ErrorResult(error);
            final q_2 channel = (q_2) this.target;
            channel.n(errorResult);
            channel.i(error);
        }
    }


    @Override
    public void onSuccess(final OSSRequest request, final OSSResult result) {
        if (this.kind == 0) {
            final PutObjectRequest putRequest = (PutObjectRequest) request;
            final PutObjectResult putResult = (PutObjectResult) result;
            final q_2 channel = (q_2) this.target;
            // Example: objectKey "img/a.png" yields "/img/a.png".
            channel.n("/" + this.objectKey);
            channel.i(null);
        } else {
            final PutObjectRequest putRequest = (PutObjectRequest) request;
            final PutObjectResult putResult = (PutObjectResult) result;
            final a0_2 target = this.target;
            // A null result skips n, but i(null) still runs.
            if (putResult != null) {
                final SuccessResult successResult = new SuccessResult(CommonUtils.concatStrings("/", this.objectKey));
                ((q_2) target).n(successResult);
            }

            ((q_2) target).i(null);
        }
    }
}
