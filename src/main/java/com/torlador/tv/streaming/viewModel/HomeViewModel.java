/*
 * Fetches the app's DataModel over HTTP on a worker thread, parses it with Gson and publishes it
 * on the main thread through LiveData. Building the view model starts the first load, and
 * onRefreshFixtures starts another. Each load sets loading to true and posts onStarted to the
 * listener. It then posts either the model with onSuccess, or onFailure with the error text, and
 * both paths set loading back to false. The listener is read when each posted task runs, so a
 * listener set on the main thread right after construction still hears the first load.
 */
package com.torlador.tv.streaming.viewModel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlador.tv.streaming.network.DataModel;
import com.torlador.tv.streaming.utill.ApiResponseListener;
import com.torlador.tv.streaming.utill.Common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Loads the app's data from the backend. The backend's address is the system property
 * "backend.url", by default this machine's port 8089.
 */
public class HomeViewModel extends ViewModel {
    public static final String BACKEND_URL_PROPERTY = "backend.url";
    public static final String DEFAULT_BACKEND_URL = "http://127.0.0.1:8089/";

    private final MutableLiveData<DataModel> dataModelList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ApiResponseListener apiResponseListener;

    public HomeViewModel() {
        load();
    }

    public MutableLiveData<DataModel> getDataModelList() {
        return dataModelList;
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    public void setApiResponseListener(ApiResponseListener listener) {
        apiResponseListener = listener;
    }

    public void onRefreshFixtures() {
        load();
    }

    private void load() {
        // LiveData.setValue must run on the main thread, so the constructor and onRefreshFixtures
        // must be called there.
        loading.setValue(true);
        mainHandler.post(() -> {
            if (apiResponseListener != null) apiResponseListener.onStarted();
        });
        new Thread(() -> {
            try {
                DataModel model = new Gson().fromJson(fetch(), DataModel.class);
                // Gson returns null for an empty body, so an empty answer fails like a lost
                // connection instead of publishing null.
                if (model == null) throw new IOException("The backend sent no data");
                mainHandler.post(() -> {
                    loading.setValue(false);
                    dataModelList.setValue(model);
                    if (apiResponseListener != null) apiResponseListener.onSuccess();
                });
            } catch (IOException | JsonParseException e) {
                mainHandler.post(() -> {
                    loading.setValue(false);
                    // String.valueOf turns an exception without a message into the text "null"
                    // rather than passing null.
                    if (apiResponseListener != null) apiResponseListener.onFailure(String.valueOf(e.getMessage()));
                });
            }
        }).start();
    }

    private String fetch() throws IOException {
        String base = System.getProperty(BACKEND_URL_PROPERTY, DEFAULT_BACKEND_URL);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "data/" + Common.STRING_ID).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Authorization", "Bearer " + Common.AUTH_TOKEN);
        try {
            // Any status other than 200 becomes an IOException, so load reports it through
            // onFailure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("The backend answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the body in 8192-byte chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // The connection is released in finally, after both a successful read and a thrown
            // IOException.
            connection.disconnect();
        }
    }
}
