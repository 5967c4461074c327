/*
 * Every overload goes through enqueue. It may show the shared progress dialog, then queues the
 * call. A reply closes the dialog and calls onSuccess. An error builds a message and sends it to
 * onFailure or a toast. onComplete follows in every case except a cancelled call.
 */
package com.ellelix.zcgamesdk.plugin.api.repository;

import android.app.ProgressDialog;
import android.content.Context;

import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.util.ToastView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs server calls and hands their results to the main thread. A server error reaches onFailure
 * with the server's message in the NeedError calls, and is toasted by anyCallback.
 */
public class LoginRepository {
    public static final LoginRepository INSTANCE = new LoginRepository();
    /**
     * One dialog serves all calls. A new call closes the previous dialog before showing its own,
     * and whichever call ends first closes the current one.
     */
    private ProgressDialog dialog;

    public <T> void anyCallback(Context context, Call<T> call, ResultCallBack<T> callBack) {
        enqueue(context, call, true, false, callBack);
    }

    public <T> void anyCallbackNeedError(Context context, Call<T> call, ResultCallBack<T> callBack) {
        enqueue(context, call, true, true, callBack);
    }

    public <T> void anyCallbackNeedError(Context context, Call<T> call, boolean showDialog, ResultCallBack<T> callBack) {
        enqueue(context, call, showDialog, true, callBack);
    }

    /**
     * With no context, no dialog can be shown; needError stays true because the toast path needs a
     * context.
     */
    public <T> void anyCallbackNeedError(Call<T> call, ResultCallBack<T> callBack) {
        enqueue(null, call, false, true, callBack);
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private <T> void enqueue(final Context context, Call<T> call, boolean showDialog, final boolean needError, final ResultCallBack<T> callBack) {
        if (showDialog) {
            closeDialog();
            dialog = ProgressDialog.show(context, null, "请稍候...");
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    closeDialog();
                    callBack.onSuccess(response.body());
                    callBack.onComplete();
                } else {
                    String message;
                    try {
                        // Takes the "msg" field of a JSON error body, so {"msg":"x"} gives x. A
                        // body that is not JSON, or has no msg, gives the status instead, for
                        // example 服务器错误 500.
                        message = new JSONObject(response.errorBody().string()).getString("msg");
                    } catch (Exception e) {
                        message = "服务器错误 " + response.code();
                    }
                    fail(message);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Calls cancelled from LoginFragment.onDestroyView end here silently: no callback
                // runs and the dialog is not closed.
                if (!call.isCanceled()) {
                    fail("网络错误:" + t.getMessage());
                }
            }

            private void fail(String message) {
                closeDialog();
                if (needError) {
                    callBack.onFailure(message);
                } else {
                    // The toast needs the context, so the no-context overload must not take this
                    // path.
                    ToastView.makeText(context, message);
                }
                callBack.onComplete();
            }
        });
    }
}
