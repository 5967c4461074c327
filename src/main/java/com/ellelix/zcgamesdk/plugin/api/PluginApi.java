/*
 * Builds one Retrofit service on first use and shares it. Later service() calls return the same
 * object, so the base URL and interceptor are fixed from that first build. Callbacks run on the
 * main thread, and Gson turns replies into the bean types named in Service.
 */
package com.ellelix.zcgamesdk.plugin.api;

import android.os.Handler;
import android.os.Looper;

import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.model.SubAccount;
import com.ellelix.zcgamesdk.plugin.model.RandomUsernameBean;
import com.ellelix.zcgamesdk.plugin.model.TokenBean;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The account server's calls. The base URL is the system property "zcsdk.server"; the stored token
 * goes with every call as Authorization.
 */
public class PluginApi {
    private static Service service;

    /**
     * Synchronized so two threads cannot both build a service. Because the result is cached,
     * changing zcsdk.server after the first call has no effect.
     */
    public static synchronized Service service() {
        if (service == null) {
            // The token is read for each request, not at build time, so a token saved after login
            // goes with the next call. When no token is stored, the header is an empty string.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", ConfigUtil.ins(Util.context).sp.getString("token", "")).build())).build();
            // Retrofit rejects a missing property or a base URL that does not end in "/". Posting
            // each callback to a main-looper Handler lets callers touch views directly.
            service = new Retrofit.Builder().baseUrl(System.getProperty("zcsdk.server")).client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
        }
        return service;
    }

    public interface Service {
        @FormUrlEncoded
        @POST("init")
        Call<ConfigBean> init(@Field("appid") String appid, @Field("sign") String sign);

        @FormUrlEncoded
        @POST("login")
        Call<TokenBean> login(@Field("username") String username, @Field("password") String password);

        @FormUrlEncoded
        @POST("register")
        Call<TokenBean> usernameRegister(@Field("username") String username, @Field("password") String password, @Field("password2") String password2);

        @GET("random_username")
        Call<RandomUsernameBean> getRandomUsername();

        @GET("userinfo")
        Call<UserInfo> getUserinfo();

        @FormUrlEncoded
        @POST("mobile_login")
        Call<TokenBean> mobileRegLogin(@Field("mobile") String mobile, @Field("code") String code);

        @FormUrlEncoded
        @POST("sms_code")
        Call<Object> smsCode(@Field("mobile") String mobile, @Field("type") String type);

        @FormUrlEncoded
        @POST("reset_password")
        Call<Map<String, String>> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

        @FormUrlEncoded
        @POST("realname")
        Call<Object> verifyRealname(@Field("name") String name, @Field("id_card") String idCard);

        @GET("subaccounts")
        Call<List<SubAccount>> getSubAccounts();

        @FormUrlEncoded
        @POST("role")
        Call<Object> reportRole(@FieldMap Map<String, String> role);

        @FormUrlEncoded
        @POST("order")
        Call<Object> order(@FieldMap Map<String, String> order);
    }
}
