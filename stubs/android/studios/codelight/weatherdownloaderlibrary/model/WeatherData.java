// Replacement for the weather downloader library (not served): the current weather of a place,
// as the weather service sends it (temperature in Kelvin).
package studios.codelight.weatherdownloaderlibrary.model;

public class WeatherData {

    String name;
    Main main;
    Wind wind;
    Weather[] weather;

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public Weather[] getWeather() {
        return weather;
    }

    public static class Main {
        String temp;
        String humidity;
        String pressure;

        public String getTemp() {
            return temp;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }
    }

    public static class Wind {
        String speed;
        String deg;

        public String getSpeed() {
            return speed;
        }

        public String getDeg() {
            return deg;
        }
    }
}
