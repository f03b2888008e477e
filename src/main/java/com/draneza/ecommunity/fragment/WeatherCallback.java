/*
 * Shows the weather line on the home tab from the "f1" array inside the response's "f" object. It
 * prefers the first entry whose temperatureIsNull returns false.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.bean.Weather;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * 天气信息
 */
class WeatherCallback extends ResultHandler<String> {
    final TabFirstFragment fragment;

    WeatherCallback(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        // Logs the whole raw response body.
        Logger.info("weather url =" + response.getData());
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            if (jsonObject != null) {
                StringBuilder sb = new StringBuilder();
                // 天气情况数据
                JSONObject jsonObjectCityOBserve = jsonObject.optJSONObject("f");
                // A missing "f" object throws here; the catch prints it and the weather text stays
                // unchanged.
                List<Weather> weathers = JsonBeanParser.parseList(Weather.class,
                        jsonObjectCityOBserve.optJSONArray("f1"));
                if (weathers != null) {
                    Weather weather = null;
                    // If the first entry's temperatureIsNull is true and the second's false, the
                    // second entry is shown. If every entry reports true, the first entry is used,
                    // and an empty list makes get(0) throw into the catch.
                    for (Weather w : weathers) {
                        if (!w.temperatureIsNull()) {
                            weather = w;
                            break;
                        }
                    }
                    if (weather == null) {// available temperature not found,
                        // just use 1st items
                        weather = weathers.get(0);
                    }
                    // The text is the entry's fa value, two spaces, then its temperature.
                    sb.append(weather.getFa()).append("  ")
                            .append(weather.getTemperature());
                    fragment.weatherView.setText(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
