/*
 * Retrofit interface whose paths are resolved against the base URL set in
 * ClipboardObserver.onCreate. Each method returns a Call that is run later. translate sends its
 * arguments as the key, text, lang and options query parameters, and ClipboardObserver reads text
 * back from the request URL.
 */
package ru.dradetor.contextualtranslator.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.dradetor.contextualtranslator.gsonmodel.Langs;
import ru.dradetor.contextualtranslator.gsonmodel.Translation;

public interface TranslationApi {

  @GET("api/v1.5/tr.json/translate")
  Call<Translation> translate(@Query("key") String apiKey, @Query("text") String text,
                              @Query("lang") String language, @Query("options") int options);

  @GET("api/v1.5/tr.json/getLangs")
  Call<Langs> getLangs(@Query("key") String apiKey, @Query("ui") String uiLang);

}
