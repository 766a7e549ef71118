package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services against a base url: Api.builder().baseUrl(url).create(Service.class).
 * Answers are read with Gson and the calls return RxJava 2 observables.
 */
public class Api {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Retrofit.Builder retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        public Builder baseUrl(String baseUrl) {
            retrofit.baseUrl(baseUrl);
            return this;
        }

        public <T> T create(Class<T> service) {
            return retrofit.build().create(service);
        }
    }
}
