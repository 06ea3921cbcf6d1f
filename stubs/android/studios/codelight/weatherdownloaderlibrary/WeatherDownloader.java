// Replacement for the weather downloader library (not served): fetches the current weather for
// "lat:lon" from the weather service and hands the parsed reply to the listener on the main thread.
// The service's URL is the system property weather.url, by default the stub server on this machine.
package studios.codelight.weatherdownloaderlibrary;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import studios.codelight.weatherdownloaderlibrary.model.WeatherData;

public class WeatherDownloader {

    public enum Mode {
        COORDINATES
    }

    public interface WeatherDataDownloadListener {
        void onWeatherDownloadComplete(WeatherData data, Mode mode);

        void onWeatherDownloadFailed(Exception e);
    }

    private final WeatherDataDownloadListener listener;
    private final Mode mode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeatherDownloader(WeatherDataDownloadListener listener, Mode mode) {
        this.listener = listener;
        this.mode = mode;
    }

    public void getCurrentWeatherData(final String apiKey, final String query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] latLon = query.split(":");
                    String base = System.getProperty("weather.url", "http://127.0.0.1:8089/data/2.5/weather");
                    URL url = new URL(base + "?lat=" + latLon[0] + "&lon=" + latLon[1] + "&appid=" + apiKey);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                            throw new Exception("weather service answered " + connection.getResponseCode());
                        Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                        final WeatherData data = new Gson().fromJson(reader, WeatherData.class);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onWeatherDownloadComplete(data, mode);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWeatherDownloadFailed(e);
                        }
                    });
                }
            }
        }).start();
    }
}
