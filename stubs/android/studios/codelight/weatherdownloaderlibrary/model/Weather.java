// Replacement for the weather downloader library (not served): one weather condition.
package studios.codelight.weatherdownloaderlibrary.model;

public class Weather {

    String main;
    String icon;

    public String getMain() {
        return main;
    }

    public String getIcon() {
        return icon;
    }
}
