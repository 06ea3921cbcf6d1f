package studios.codelight.weatherdownloaderlibrary.util;

/**
 * WeatherUnits helps in conversion of temperature.
 */
public class WeatherUnits {

    /**
     * Convert temperature string to centigrade.
     * String in Kelvin<br>
     * @param temperature the String which contains temperature in Kelvin.
     * @return the converted temperature.
     * @throws NumberFormatException if convert fails.
     */
    public static Double convertToCelsius(String temperature) throws NumberFormatException {

        Double TempKelvin = 0.0, TempCelcius = 0.0;
        try {
            TempKelvin = Double.parseDouble(temperature);
        } catch (NumberFormatException e) {
            // The exception is rethrown unchanged. A null argument throws NullPointerException
            // from parseDouble instead.
            throw e;
        }
        // For example, "300" gives 26.85, subject to floating-point rounding.
        TempCelcius = TempKelvin - 273.15;
        return TempCelcius;
    }

    /**
     * Convert temperature string to fahrenheit.
     * String in Kelvin<br>
     * @param temperature the String which contains temperature in Kelvin.
     * @return the converted temperature.
     * @throws NumberFormatException if convert fails.
     */
    public static Double convertToFahrenheit(String temperature) throws NumberFormatException {

        Double TempKelvin = 0.0, TempCelcius = 0.0, TempFehrenheit = 0.0;
        try {
            TempKelvin = Double.parseDouble(temperature);
        } catch (NumberFormatException e) {
            throw e;
        }
        TempCelcius = TempKelvin - 273.15;
        // For example, 300 K is 26.85 C; times 1.8 is 48.33, plus 32 gives 80.33 F.
        TempFehrenheit = (TempCelcius * 1.8) + 32;
        return TempFehrenheit;
    }
}
