/*
 * Handles Retrofit calls declared as Call<HttpResult>, which is how suspend methods returning
 * HttpResult reach a call adapter. get recognises that type, asks Retrofit for the raw
 * ResponseBody, and adapts each call into a ResultCall. ResultCall forwards the Call methods to
 * the wrapped call. It turns every response, whatever its status, into a successful Response that
 * carries the HttpResult built by toResult.
 */
package app.adapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.network.HttpResult;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets ApiService methods answer HttpResult: every HTTP status, failed ones included, reaches the
 * caller as its code and body text instead of an HttpException. Network failures still throw.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any other type lets Retrofit try the next registered factory, so
        // plain Call<T> methods are left to it.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)
                || getParameterUpperBound(0, (ParameterizedType) returnType) != HttpResult.class) {
            return null;
        }
        return new CallAdapter<ResponseBody, Call<HttpResult>>() {
            @Override
            public Type responseType() {
                // Asking for ResponseBody means no converter parses the body; toResult reads it as
                // text instead.
                return ResponseBody.class;
            }

            @Override
            public Call<HttpResult> adapt(Call<ResponseBody> call) {
                return new ResultCall(call);
            }
        };
    }

    static HttpResult toResult(Response<ResponseBody> response) throws IOException {
        // Retrofit keeps a failed status's body in errorBody, so the branch picks whichever side
        // holds the text; for example, a 404 yields HttpResult(404, the error text).
        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
        // A missing body becomes an empty string; string() reads the whole body and can throw
        // IOException.
        return new HttpResult(response.code(), body == null ? "" : body.string());
    }

    static final class ResultCall implements Call<HttpResult> {
        private final Call<ResponseBody> delegate;

        ResultCall(Call<ResponseBody> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Response<HttpResult> execute() throws IOException {
            Response<ResponseBody> response = delegate.execute();
            // The result is wrapped in success whatever the status, so callers must check the code
            // inside HttpResult themselves.
            return Response.success(toResult(response));
        }

        @Override
        public void enqueue(Callback<HttpResult> callback) {
            delegate.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Response<HttpResult> result;
                    // Reading the body can still fail after the status has arrived; that case is
                    // reported as a failure of this wrapper call.
                    try {
                        result = Response.success(toResult(response));
                    } catch (IOException e) {
                        callback.onFailure(ResultCall.this, e);
                        return;
                    }
                    callback.onResponse(ResultCall.this, result);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onFailure(ResultCall.this, t);
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<HttpResult> clone() {
            // The copy wraps a clone of the underlying call, so it can be executed again on its
            // own.
            return new ResultCall(delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
