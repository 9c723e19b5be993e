/*
 * Declares Retrofit GET requests to two translation endpoints, each returning void and handing the
 * raw HTTP Response to the supplied Callback.
 */
package com.brirotra.koreandictionary.jskwebservice;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public interface WebService {
    @GET("/translate")
    void getYandexTranslate(@Query("key") String keyValue,
                    @Query("text") String textValue,
                    @Query("lang") String langValue,
                    Callback<Response> response);
    /**
     * Source and target languages go as separate query parameters here, with the text in q, rather
     * than as one lang value.
     */
    @GET("/v2")
    void getTranslate(@Query("key") String keyValue,
                            @Query("source") String sourceValue,
                            @Query("target") String targetValue,
                      @Query("q") String qValue, Callback<Response> response);
}
