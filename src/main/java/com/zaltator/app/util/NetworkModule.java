package com.zaltator.app.util;

import com.google.gson.Gson;
import com.zaltator.app.BuildConfig;
import com.zaltator.app.data.api.TokenAuthenticator;
import com.zaltator.app.data.api.TokenManager;
import com.zaltator.app.data.api.VRTApiService;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the HTTP stack that talks to the backend. The base URL is BuildConfig.API_BASE_URL unless
 * the system property named by BASE_URL_PROPERTY points elsewhere.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class NetworkModule {
  public static final String BASE_URL_PROPERTY = "vrt.api.base.url";

  private NetworkModule() {
  }

  @Provides
  @Singleton
  public static Gson provideGson() {
    return new Gson();
  }

  /**
   * The service is handed in as a Provider: the client renews tokens through the same service
   * that is built on top of it.
   */
  @Provides
  @Singleton
  public static OkHttpClient provideOkHttpClient(TokenManager tokenManager,
      Provider<VRTApiService> api) {
    TokenAuthenticator auth = new TokenAuthenticator(tokenManager, api);
    return new OkHttpClient.Builder().addInterceptor(auth).authenticator(auth).build();
  }

  @Provides
  @Singleton
  public static Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
    return new Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.API_BASE_URL))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
  }

  @Provides
  @Singleton
  public static VRTApiService provideApiService(Retrofit retrofit) {
    return retrofit.create(VRTApiService.class);
  }
}
