package com.selrora.cidmaetapp.appvidmate.vidmateAPI;

import android.content.Context;

import com.selrora.cidmaetapp.appvidmate.ApiModels.TwitterRes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The downloaders' requests: each runs in the background and its answer reaches the screen's
 * observer on the main thread. The system property "api.server" (for example
 * http://127.0.0.1:8080) sends every request to that server instead of the URL's own.
 */
public class VidmateForApi {
    private static VidmateForApi instance;
    private final Api api = new Retrofit.Builder()
            .baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build().create(Api.class);

    interface Api {
        @FormUrlEncoded
        @POST
        Observable<TwitterRes> twitter(@Url String url, @Field("id") String id);

        @GET
        Observable<ResponseBody> page(@Url String url);
    }

    public static synchronized VidmateForApi getInstance(Context context) {
        if (instance == null) {
            instance = new VidmateForApi();
        }
        return instance;
    }

    /** Posts the tweet id to url; the answer lists the tweet's media. */
    public void callTwitterApi(DisposableObserver<TwitterRes> observer, String url, String id) {
        // A DisposableObserver takes one subscription only, and the screen keeps one for all its
        // requests, so each request subscribes its own observer that hands on to it.
        api.twitter(server(url), id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }

    /** Fetches the page at url as text. */
    public void callPageApi(String url, Consumer<String> onPage, Consumer<Throwable> onError) {
        api.page(server(url)).map(ResponseBody::string).observeOn(AndroidSchedulers.mainThread()).subscribe(onPage, onError);
    }

    private static String server(String url) {
        String server = System.getProperty("api.server");
        return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
    }
}
