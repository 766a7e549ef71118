package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ActivityResultRegistrar {
    public static void registerWebHandler(){
        new ArrayList<>();
        // The registered host ignores activity results. startActivityForIntent ignores action and
        // params and emits an empty Intent through AsyncRunner.
        PluginCommunicator.register(new ActivityResultHost() {

            @Override
            public void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data) {

            }

            @Override
            public Observable<Intent> startActivityForIntent(final String action, final Bundle params) {
                return AsyncRunner.subscribeOnBackground(new Callable<Intent>() {
                    @Override
                    public Intent call() throws Exception {
                        return createIntent();
                    }

                    public Intent createIntent() throws Exception {
                        return new Intent();
                    }
                });
            }
        });


        // Runs after registration.
        initHook();
    }

    private static void initHook() {
    }

}
