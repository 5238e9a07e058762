/*
 * Mutable record for one weather sample holding temperature, a time stamp string, wind level, an
 * icon int, a weather description and a Point. No constructor is declared, so numeric fields start
 * at zero and reference fields at null until set.
 */
package com.weather.data;

import android.graphics.Point;

public class WeatherPoint {
    public int temperature;
    public String tempStamp;
    public int windLevel;
    public Point tempPoint;

    public Point getTempPoint() {
        return tempPoint;
    }

    public void setTempPoint(Point tempPoint) {
        // Stores the caller's reference, so later changes to that Point object show through this
        // record.
        this.tempPoint = tempPoint;
    }

    public int icon;

    public String weather;

    public String getTempStamp() {
        return tempStamp;
    }

    public void setTempStamp(String tempStamp) {
        this.tempStamp = tempStamp;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(int windLevel) {
        this.windLevel = windLevel;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
